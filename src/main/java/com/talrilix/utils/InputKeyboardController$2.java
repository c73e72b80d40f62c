package com.talrilix.utils;

/**
 * Both members throw NullPointerException, so this runnable cannot be created or run.
 */
class InputKeyboardController$2 implements Runnable {
    InputKeyboardController$2() {
        throw null;
    }

    @Override
    public void run() {
        throw null;
    }
}
