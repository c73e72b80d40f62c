package com.talrilix.utils;

/**
 * A window whose totals are recomputed from its fields.
 */
public interface CalculableWindow {

    void calculate();

    void calculate(boolean click);
}
