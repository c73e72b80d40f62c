package com.talrilix.utils;

/**
 * Connects the keypad to the field being edited. getValue gives the starting text, where null
 * means zero. OnUpdate receives the final value.
 */
public interface InputKeyboardController$InputKeyBoardListener {
        void OnUpdate(Double res);

        String getDefaultValue();

        String getValue();
    }
