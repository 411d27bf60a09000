/*
 * Builds the outline of a CalloutShape from its kind and a packed size whose high 32 bits hold the
 * width's float bits and low 32 bits the height's. Kind 0 grows the rectangle by the density's px
 * for 30 above and below, and kind 1 grows it left and right. Every other kind returns the plain
 * rectangle.
 */
package unnamed;

/**
 * The library kinds of CalloutShape (Compose's shapes): kinds 0 and 1 widen the box 30 dp, kind 3 and
 * any other kind is RectangleShape. Outside the build; the keyboard's key preview is kind 2.
 */
public final class CalloutShapeLibrary {
    /**
     * Kinds 0 and 1 are the only shared instances here; other kinds come from constructing
     * CalloutShape directly.
     */
    public static final CalloutShape LEFT_TAIL = new CalloutShape((byte) 0);
    public static final CalloutShape RIGHT_TAIL = new CalloutShape((byte) 1);

    public final PathResult createOutline(long size, LayoutDir layoutDirection, ScreenDensity density) {
        switch (kind) {
            case 0: {
                // Extends the box 30 dp above and below. For example, size 100 x 40 with toPx
                // giving 60 yields the rect (0, -60, 100, 100).
                float leftTail = density.toPx(30.0F);
                return new PathOutline(new BoundsRect(0.0F, -leftTail, Float.intBitsToFloat((int) (size >> 32)),
                        Float.intBitsToFloat((int) (size & 0xFFFFFFFFL)) + leftTail));
            }
            // For example, size 100 x 40 with toPx giving 60 yields the rect (-60, 0, 160, 40).
            case 1: {
                // Widens the box by 30 dp on each side and keeps the height.
                float rightTail = density.toPx(30.0F);
                return new PathOutline(new BoundsRect(-rightTail, 0.0F, Float.intBitsToFloat((int) (size >> 32)) + rightTail,
                        Float.intBitsToFloat((int) (size & 0xFFFFFFFFL))));
            }
            default:
                // Rectangle from (0, 0) to the packed width and height.
                return new PathOutline(PointPacker.rectOf(0L, size));
        }
    }

    @Override
    public final String toString() {
        // Only kind 3 has its own name; every other kind uses Object's default.
        switch (kind) {
            case 3: return "RectangleShape";
            default: return super.toString();
        }
    }
}
