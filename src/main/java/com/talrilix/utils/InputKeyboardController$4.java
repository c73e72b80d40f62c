package com.talrilix.utils;

/**
 * Closes the soft keyboard through the hidden focus field.
 */
class InputKeyboardController$4 implements Runnable {
    final InputKeyboardController controller;

    InputKeyboardController$4(InputKeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Utils.closeKeyboard(controller.focus);
    }
}
