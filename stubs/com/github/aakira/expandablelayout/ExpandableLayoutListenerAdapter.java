// Stand-in for the ExpandableLayout library (com.github.aakira.expandablelayout), which no registry serves:
// callbacks of ExpandableLinearLayout, each empty by default.
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter {

    /** An animated opening is about to start. */
    public void onPreOpen() {
    }

    /** An animated closing is about to start. */
    public void onPreClose() {
    }

    /** An animated opening has ended. */
    public void onOpened() {
    }

    /** An animated closing has ended. */
    public void onClosed() {
    }
}
