/*
 * A horizontal scroll view that hands every scroll-position change to one optional listener, after
 * the platform's own handling has run. The listener receives this view plus the new and old
 * offsets, so a caller can keep another view in step. A later call to the setter replaces the
 * earlier listener, and passing null stops the forwarding.
 */
package com.talrilix.modelsMatrix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.talrilix.interfaces.HorizontalScrollViewListener;

public class ModelsMatrixHorizontalScrollView extends HorizontalScrollView {
    private HorizontalScrollViewListener horizontalScrollViewListener = null;

    public ModelsMatrixHorizontalScrollView(Context context) {
        super(context);
    }

    public ModelsMatrixHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelsMatrixHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void onScrollChanged(int l, int t, int ol, int ot) {
        super.onScrollChanged(l, t, ol, ot);
        // The listener starts as null, so changes made before the setter is called go to no one.
        if (this.horizontalScrollViewListener != null) {
            this.horizontalScrollViewListener.onScrollChanged(this, l, t, ol, ot);
        }
    }

    public void setHorisontalScrollViewListener(HorizontalScrollViewListener horizontalScrollViewListener) {
        this.horizontalScrollViewListener = horizontalScrollViewListener;
    }
}
