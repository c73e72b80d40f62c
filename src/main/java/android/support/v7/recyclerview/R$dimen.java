package android.support.v7.recyclerview;

public final class R$dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame;
    public static final int item_touch_helper_swipe_escape_max_velocity;
    public static final int item_touch_helper_swipe_escape_velocity;

    static {
        // Assigned in a static block, so these are not compile-time constants; callers read them
        // at runtime instead of inlining.
        item_touch_helper_max_drag_scroll_per_frame = 2131099768;
        item_touch_helper_swipe_escape_max_velocity = 2131099769;
        item_touch_helper_swipe_escape_velocity = 2131099770;
    }

    private R$dimen() {
    }
}
