package com.talrilix.utils;

/**
 * Polls every holdInterval ms. Once holdTime reaches 1000 (five ticks of 200), the pending
 * operation is committed.
 */
class InputKeyboardController$1 implements Runnable {
    final InputKeyboardController controller;

    InputKeyboardController$1(InputKeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Stops rescheduling once the operation has been committed or cleared.
        if (!controller.repeating || !controller.operationPending)
            return;
        if (controller.holdTime >= 1000) {
            controller.endOperation();
        }
        controller.holdTime += controller.holdInterval;
        controller.handler.postDelayed(this, controller.holdInterval);
    }
}
