package com.talrilix.utils;

/**
 * Delayed second removal of the overlay. Errors are ignored because the view may already be gone.
 */
class InputKeyboardController$5 implements Runnable {
    final InputKeyboardController controller;

    InputKeyboardController$5(InputKeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.mWindowManager.removeViewImmediate(controller.rootView);
        } catch (Exception e) {

        }
    }
}
