package com.talrilix.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Click handler from addInput. Here "position" holds the keypad mode.
 */
class InputKeyboardController$3 implements View.OnClickListener {
    final InputKeyboardController controller;

    final InputKeyboardController$InputKeyBoardListener listener;

    final int position;
    final TextView view;

    InputKeyboardController$3(InputKeyboardController controller,
                              InputKeyboardController$InputKeyBoardListener listener, int position,
                              TextView view) {
        this.controller = controller;
        this.listener = listener;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // Without a caller listener, the tapped view both supplies the value and gets the
        // highlight.
        controller.show(position,
                listener != null ? listener : new InputKeyboardController$3$1(this, v),
                listener != null ? view : v);
    }
};
