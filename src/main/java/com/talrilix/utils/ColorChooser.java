package com.talrilix.utils;

import com.talrilix.R;

/**
 * Colour resources for alternating list rows. mode picks the scheme: 1 is green (the default), 2
 * is gray (the greenToGray parameter). The values are resource ids for setBackgroundResource.
 */
public class ColorChooser {

    public static int mode = 1;

    public static int getColorDark() {
        return mode == 2 ? R.color.row_gray_dark : R.color.row_green_dark;
    }

    public static int getColoLight() {
        return R.color.white;
    }

    /**
     * Select dialogs keep the dark rows of the scheme; their light rows let the dialog show through.
     */
    public static int getColorDarkSimpleSelect() {
        return getColorDark();
    }

    public static int getColorLightSimpleSelect() {
        return R.color.transparent;
    }

    public static int getTransparent() {
        return R.color.transparent;
    }
}
