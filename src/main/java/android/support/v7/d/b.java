package android.support.v7.d;

public final class b {
    /**
     * Because this is assigned in a static block it is not a compile-time constant, so it is never
     * inlined into callers.
     */
    public static final int default_gap;

    static {
        default_gap = 2131296333;
    }
}
