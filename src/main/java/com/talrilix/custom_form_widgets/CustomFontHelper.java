package com.talrilix.custom_form_widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.talrilix.R;

/**
 * Helper class for applying custom typefaces to text views.
 */
public class CustomFontHelper {
    /**
     * Sets a custom font on the EditText, read from its CustomFont attributes.
     */
    public static void setCustomFont(EditText textField, Context context, AttributeSet attrs) {
        TypedArray customFontAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.CustomFont);
        // Index 0 is the first CustomFont attribute. getString returns null when the layout does
        // not set it.
        String customFont = customFontAttributes.getString(0);
        setCustomFont(textField, customFont, context);
        // Recycle only after the string has been read; the TypedArray must not be touched
        // afterwards.
        customFontAttributes.recycle();
    }

    /**
     * Sets a custom font on the EditText from the given font asset name.
     */
    public static void setCustomFont(EditText textField, String customFont, Context context) {
        // With no font named, the view keeps its current typeface.
        if (customFont == null) {
            return;
        }

        Typeface typeface = FontCache.get(customFont, context);
        // A null typeface means the asset could not be loaded, so the current typeface is kept.
        if (typeface != null) {
            textField.setTypeface(typeface);
        }
    }

    /**
     * Sets a custom font on the TextView, read from its CustomFont attributes.
     */
    public static void setCustomFont(TextView textView, Context context, AttributeSet attrs) {
        TypedArray customFontAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.CustomFont);
        String customFont = customFontAttributes.getString(0);
        setCustomFont(textView, customFont, context);
        customFontAttributes.recycle();
    }

    /**
     * EditText is a TextView, but an argument whose static type is EditText selects the EditText
     * overloads instead.
     */
    public static void setCustomFont(TextView textView, String customFont, Context context) {
        if (customFont == null) {
            return;
        }

        Typeface typeface = FontCache.get(customFont, context);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
