/*
 * A GridView that ignores the height its parent offers and measures itself tall enough to lay out
 * every row, so it reports its full content height.
 */
package com.talrilix.custom_form_widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        super(context);
    }
    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measure with an effectively unbounded height so every row gets laid out
        int my_expanded_measure = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // MeasureSpec keeps the mode in the top two bits and the size in the low 30, so
        // Integer.MAX_VALUE >> 2 = 536870911 fits the size field, and AT_MOST lets the grid stop
        // at its content height.
        super.onMeasure(widthMeasureSpec, my_expanded_measure);
    }
}
