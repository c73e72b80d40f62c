package android.support.v7.recyclerview;

public final class R$id {
    public static final int item_touch_helper_previous_elevation;

    static {
        // Set in the initializer, not the declaration, so users read this id at runtime.
        item_touch_helper_previous_elevation = 2131231177;
    }

    private R$id() {
    }
}
