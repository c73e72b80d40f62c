/*
 * A vertical scroll view that passes each scroll-offset change, with the new and old offsets, to
 * one optional listener after the platform's handling runs. Only the listener from the last setter
 * call is kept, and a null one silences it.
 */
package com.talrilix.modelsMatrix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.talrilix.interfaces.ScrollViewListener;

public class ModelsMatrixScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener = null;

    public ModelsMatrixScrollView(Context context) {
        super(context);
    }

    public ModelsMatrixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelsMatrixScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onScrollChanged(int l, int t, int ol, int ot) {
        super.onScrollChanged(l, t, ol, ot);
        if (this.scrollViewListener != null) {
            this.scrollViewListener.onScrollChanged(this, l, t, ol, ot);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
