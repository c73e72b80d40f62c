package com.talrilix.utils;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface InputKeyboardController$KeyboardClickListener {

    }
