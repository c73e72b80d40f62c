/*
 * A Button that, when inflated from XML, applies the typeface named by its CustomFont attribute
 * through CustomFontHelper; the one-argument constructor has no attributes and keeps the default
 * font.
 */
package com.talrilix.custom_form_widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor preview, so rendering there never reaches FontCache.
        if (!isInEditMode())
            CustomFontHelper.setCustomFont(this, context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode())
            CustomFontHelper.setCustomFont(this, context, attrs);
    }
}
