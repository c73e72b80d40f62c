package com.talrilix.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Default listener for addInput without a listener. It reads the tapped view's text.
 */
class InputKeyboardController$3$1 implements InputKeyboardController$InputKeyBoardListener {
    final InputKeyboardController$3 parent;
    final View view;

    InputKeyboardController$3$1(InputKeyboardController$3 parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void OnUpdate(Double res) {
        // The result is always written in price format, whatever the keypad mode.
        parent.view.setText(Formatter.formatPriceWithZero(res));
    }

    @Override
    public String getDefaultValue() {
        return Formatter.formatPriceWithZero(0.0);
    }

    @Override
    public String getValue() {
        return ((TextView) view).getText().toString();
    }
}
