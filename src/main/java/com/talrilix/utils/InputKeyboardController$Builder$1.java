package com.talrilix.utils;

import android.widget.TextView;

/**
 * Default listener of a Builder. It reads and writes the target TextView.
 */
class InputKeyboardController$Builder$1 implements InputKeyboardController$InputKeyBoardListener {
    final InputKeyboardController$Builder builder;

    InputKeyboardController$Builder$1(
            InputKeyboardController$Builder builder
    ) {
        this.builder = builder;
    }

    @Override
    public void OnUpdate(Double res) {
        builder.targetView.setText(Formatter.formatPriceWithZero(res));
    }

    @Override
    public String getDefaultValue() {
        return Formatter.formatPriceWithZero(0.0);
    }

    @Override
    public String getValue() {
        // With no target view, opens on zero in quantity or price format depending on the
        // builder's mode.
        if (builder.targetView != null)
            return builder.targetView.getText().toString();
        else if (builder.mode == InputKeyboardController.MODE_QUANTITY)
            return Formatter.formatQuantityWithZero(0.0);
        else
            return Formatter.formatPriceWithZero(0.0);
    }
}
