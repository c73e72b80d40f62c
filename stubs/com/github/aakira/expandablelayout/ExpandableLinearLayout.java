// Stand-in for the ExpandableLayout library (com.github.aakira.expandablelayout), which no registry serves:
// a LinearLayout that opens and closes by animating its height.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Closed means GONE. toggle() animates and reports to the listener. setExpanded applies the state
 * at once when the layout sits in a RecyclerView (rows are rebound, not animated) or is not laid
 * out yet; otherwise it animates like toggle().
 */
public class ExpandableLinearLayout extends LinearLayout {

    private static final long DURATION_MS = 300;

    private boolean expanded = true;
    private boolean inRecyclerView;
    private ExpandableLayoutListenerAdapter listener;
    private ValueAnimator animator;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInRecyclerView(boolean inRecyclerView) {
        this.inRecyclerView = inRecyclerView;
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expand) {
        if (inRecyclerView || !ViewCompat.isLaidOut(this)) {
            if (animator != null) animator.cancel();
            expanded = expand;
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setVisibility(expand ? View.VISIBLE : View.GONE);
            requestLayout();
        } else if (expand != expanded) {
            toggle();
        }
    }

    public void toggle() {
        if (animator != null) animator.cancel();
        final boolean open = !expanded;
        expanded = open;
        int from = getVisibility() == View.GONE ? 0 : getHeight();
        int to = 0;
        if (open) {
            if (listener != null) listener.onPreOpen();
            View parent = (View) getParent();
            int width = parent != null ? parent.getWidth() : getWidth();
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            to = getMeasuredHeight();
            getLayoutParams().height = from;
            setVisibility(View.VISIBLE);
        } else if (listener != null) {
            listener.onPreClose();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getLayoutParams().height = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (open) {
                    requestLayout();
                    if (listener != null) listener.onOpened();
                } else {
                    setVisibility(View.GONE);
                    if (listener != null) listener.onClosed();
                }
            }
        });
        animator.start();
    }
}
