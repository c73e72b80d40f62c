/*
 * A Button that takes over its own click handling. Each constructor attaches a private inner
 * listener to the superclass. The public setOnClickListener only stores the caller's listener and
 * never replaces the inner one. On a click, the inner listener calls setProgressState and then
 * passes the click on to the stored listener.
 */
package com.talrilix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class ProgressButton extends Button {

    /**
     * These are the two states that the inner listener checks. Only Normal lets a click reach the
     * caller.
     */
    enum ProgressButtonState {
        Normal,
        Progress
    }

    public ProgressButton(Context context) {
        super(context);
        initlizeInternal();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initlizeInternal();
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initlizeInternal();
    }
    /**
     * This holds the caller's listener, because setOnClickListener is overridden. While it is
     * null, clicks are dropped.
     */
    View.OnClickListener mOnClickListener;
    ProgressButtonState mButtonState = ProgressButtonState.Normal;
    // Forwards clicks to the external listener only while in the normal state.
    private View.OnClickListener mInnerOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnClickListener != null && mButtonState == ProgressButtonState.Normal){
                setProgressState();
                mOnClickListener.onClick(view);
            }

        }
    };

    private void initlizeInternal(){
        // This goes to super directly, since this class's own override would only store the
        // listener and never attach it to the view.
        super.setOnClickListener(mInnerOnClickListener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The view's real listener is left alone, so the inner listener stays attached and keeps
        // gating clicks.
        this.mOnClickListener = l;
    }

    public void setNormalState(){
        // TODO: set normal state
    }
    public void setProgressState(){
        // TODO: set progress state
    }
}
