package com.talrilix.interfaces;

import com.talrilix.modelsMatrix.ModelsMatrixScrollView;

/**
 * Interface designed to receive scroll changes of a ModelsMatrixScrollView
 */
public interface ScrollViewListener {
    /**
     * Receives the scrolled view along with its new and previous scroll offsets.
     */
    void onScrollChanged(ModelsMatrixScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
