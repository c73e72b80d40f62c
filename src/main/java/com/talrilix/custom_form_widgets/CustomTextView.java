/*
 * A TextView that, when inflated from XML, applies the typeface named by its CustomFont attribute
 * through CustomFontHelper; the one-argument constructor has no attributes and keeps the default
 * font.
 */
package com.talrilix.custom_form_widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor preview, so rendering there never reaches FontCache.
        if (!isInEditMode())
            CustomFontHelper.setCustomFont(this, context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode())
            CustomFontHelper.setCustomFont(this, context, attrs);
    }

}
