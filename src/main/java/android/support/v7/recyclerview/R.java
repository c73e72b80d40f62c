package android.support.v7.recyclerview;

/** Resource ids of the RecyclerView library, nested in R as the library names them. */
public final class R {
    /**
     * Attribute resource ids; entries 1 to 4 of styleable.RecyclerView repeat these values.
     */
    public static final class attr {
        public static final int layoutManager = 2130903263;
        public static final int reverseLayout = 2130903365;
        public static final int spanCount = 2130903378;
        public static final int stackFromEnd = 2130903386;

        private attr() {
        }
    }

    public static final class dimen {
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

        private dimen() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation;

        static {
            // Set in the initializer, not the declaration, so users read this id at runtime.
            item_touch_helper_previous_elevation = 2131231177;
        }

        private id() {
        }
    }

    public static final class styleable {
        public static final int RecyclerView_android_orientation;
        public static final int RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd;
        /**
         * Each RecyclerView_* index below is a position in this array; reordering entries breaks
         * attribute lookups unless the indices change too.
         */
        public static final int[] RecyclerView = new int[]{16842948, 2130903263, 2130903365, 2130903378, 2130903386};

        static {
            RecyclerView_android_orientation = 0;
            RecyclerView_layoutManager = 1;
            RecyclerView_reverseLayout = 2;
            RecyclerView_spanCount = 3;
            RecyclerView_stackFromEnd = 4;
        }

        private styleable() {
        }
    }
}
