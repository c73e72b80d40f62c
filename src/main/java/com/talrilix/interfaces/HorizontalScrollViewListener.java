package com.talrilix.interfaces;

import com.talrilix.modelsMatrix.ModelsMatrixHorizontalScrollView;

/**
 * Interface designed to receive scroll changes of a ModelsMatrixHorizontalScrollView
 */
public interface HorizontalScrollViewListener {
    /**
     * Receives the scrolled view along with its new and previous scroll offsets.
     */
    void onScrollChanged(ModelsMatrixHorizontalScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
