package com.talrilix.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Fluent setup for opening the keypad from a TextView. Set options, then call build() to attach
 * the click handler.
 */
public class InputKeyboardController$Builder
        implements View.OnClickListener {
    final InputKeyboardController controller;

    /**
     * setMode must be called before the first click. onClick unboxes this Integer, so a null value
     * throws.
     */
    Integer mode;
    private View backgroundTarget;
    View clickTarget;
    TextView targetView;
    String labelOn, labelOff;
    boolean clickTargetSet, backgroundDisabled;
    InputKeyboardController$InputKeyBoardListener listener;

    public InputKeyboardController$Builder(InputKeyboardController controller,
                                           TextView targetView) {
        this.controller = controller;
        clickTargetSet = false;
        backgroundDisabled = false;
        listener = new InputKeyboardController$Builder$1(this);
        this.targetView = targetView;
    }

    public void build() {
        if (backgroundTarget == null)
            backgroundTarget = targetView;
        (clickTargetSet ? clickTarget : targetView).setOnClickListener(this);
        // keepBackground lives on the shared controller, so the builder built last decides it for
        // every input.
        controller.keepBackground = backgroundDisabled;
    }

    public InputKeyboardController$Builder disableBackground() {
        backgroundDisabled = true;
        return this;
    }

    public InputKeyboardController$InputKeyBoardListener getListener() {
        return listener;
    }

    @Override
    public void onClick(View v) {
        // A null labelOn makes the keypad use the mode-based title and OK caption.
        controller.show(labelOn, labelOff, mode, listener, targetView, backgroundTarget);
    }

    public InputKeyboardController$Builder setBackgroundTarget(View backgroundTarget) {
        this.backgroundTarget = backgroundTarget;
        return this;
    }

    public InputKeyboardController$Builder setCaptions(String labelOn, String labelOff) {
        this.labelOn = labelOn;
        this.labelOff = labelOff;
        return this;
    }

    public InputKeyboardController$Builder setClickTarget(View clickTarget) {
        this.clickTargetSet = true;
        this.clickTarget = clickTarget;
        return this;
    }

    public InputKeyboardController$Builder setInitialValue(double initalValue) {
        // Always formatted as a price, whatever the mode.
        targetView.setText(Formatter.formatPriceWithZero(initalValue));
        return this;
    }

    public InputKeyboardController$Builder setListener(
            InputKeyboardController$InputKeyBoardListener listener) {
        this.listener = listener;
        return this;
    }

    public InputKeyboardController$Builder setMode(int mode) {
        this.mode = mode;
        return this;
    }
}
