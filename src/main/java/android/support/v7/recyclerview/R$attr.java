package android.support.v7.recyclerview;

/**
 * Attribute resource ids; entries 1 to 4 of R$styleable.RecyclerView repeat these values.
 */
public final class R$attr {
    public static final int layoutManager = 2130903263;
    public static final int reverseLayout = 2130903365;
    public static final int spanCount = 2130903378;
    public static final int stackFromEnd = 2130903386;

    private R$attr() {
    }
}
