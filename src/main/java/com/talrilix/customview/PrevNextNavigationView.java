package com.talrilix.customview;

import android.view.View;

import com.talrilix.R;

/**
 * Drives a view that holds a previous and a next button (ids prev and next) and reports their
 * clicks to the listener, naming this navigator so one listener can serve several.
 */
public class PrevNextNavigationView implements View.OnClickListener {

    public interface OnPrevNextNavigateViewListener {
        void onPrevButtonClick(PrevNextNavigationView view);

        void onNextButtonClick(PrevNextNavigationView view);
    }

    private final View view;
    private final View prevButton;
    private final View nextButton;
    private OnPrevNextNavigateViewListener listener;

    public PrevNextNavigationView(View view) {
        this.view = view;
        prevButton = view.findViewById(R.id.prev);
        nextButton = view.findViewById(R.id.next);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    public void setListener(OnPrevNextNavigateViewListener listener) {
        this.listener = listener;
    }

    /**
     * A hidden button keeps its place (INVISIBLE), so the view does not shift.
     */
    public void setPrevNextButtonsVisible(boolean prevVisible, boolean nextVisible) {
        prevButton.setVisibility(prevVisible ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(nextVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setViewBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == prevButton) {
            listener.onPrevButtonClick(this);
        } else if (v == nextButton) {
            listener.onNextButtonClick(this);
        }
    }
}
