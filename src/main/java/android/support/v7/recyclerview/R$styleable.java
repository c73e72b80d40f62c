package android.support.v7.recyclerview;

public final class R$styleable {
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

    private R$styleable() {
    }
}
