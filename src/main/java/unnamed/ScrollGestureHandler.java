/*
 * Selection drag observer that turns drag, fling and scroll calls into scroll requests on a
 * DragScroller. Each call first gets the target offset from nodeProvider and stops if it is null
 * or not a valid offset. lastOffset keeps the last value passed to the scroller. The scroll-style
 * calls update it only when the scroller reports a change, while fling always updates it. The
 * optional limit provider gives a maximum, and isWithinBounds checks the scroller against it
 * before or after the move.
 */
package unnamed;

public final class ScrollGestureHandler implements SelectionDragObserver {
    public TaskCallback nodeProvider;
    public DragScroller scroller;
    public long lastOffset;
    public LimitProvider limit;

    @Override
    public final void stop() {
        this.scroller.stop();
    }

    @Override
    public final boolean scrollBy(long pixels) {
        // A null target ends the call with true here and in drag, but with false in fling and
        // scrollTo.
        PackedOffset target = (PackedOffset) nodeProvider.get();
        if (target == null) return true;
        DragScroller currentScroller = scroller;
        if (!target.isValidOffset()) return false;
        // Unlike scrollTo, the bounds check runs before moving, so an out-of-bounds scroller is
        // not moved at all.
        if (!isWithinBounds()) return false;
        boolean changed = currentScroller.scrollTo(target, pixels, lastOffset, EqualityPolicy.NONE, false);
        if (changed) {
            // Updated only on a real change, so the next call is measured from the last applied
            // position.
            lastOffset = pixels;
        }
        return true;
    }

    @Override
    public final boolean fling(long velocity, PolicyKind policyKind, int param3) {
        PackedOffset target = (PackedOffset) nodeProvider.get();
        if (target == null) return false;
        DragScroller currentScroller = scroller;
        if (!target.isValidOffset()) return false;
        currentScroller.fling(target, velocity, policyKind, false);
        // Stored even though it is a velocity, so the next scroll compares against it.
        lastOffset = velocity;
        return isWithinBounds();
    }

    @Override
    public final boolean drag(long pixels, PolicyKind policyKind) {
        PackedOffset target = (PackedOffset) nodeProvider.get();
        if (target == null) return true;
        DragScroller currentScroller = scroller;
        if (!target.isValidOffset()) return false;
        if (!isWithinBounds()) return false;
        // Same as scrollBy except that the caller's policy kind is passed instead of
        // EqualityPolicy.NONE.
        boolean changed = currentScroller.scrollTo(target, pixels, lastOffset, policyKind, false);
        if (changed) {
            lastOffset = pixels;
        }
        return true;
    }

    @Override
    public final boolean scrollTo(long pixels) {
        PackedOffset target = (PackedOffset) nodeProvider.get();
        if (target == null) return false;
        DragScroller currentScroller = scroller;
        if (!target.isValidOffset()) return false;
        boolean changed = currentScroller.scrollTo(target, pixels, lastOffset, EqualityPolicy.NONE, false);
        if (changed) {
            lastOffset = pixels;
        }
        // Here the bounds are checked after the move, and their result becomes the return value.
        return isWithinBounds();
    }

    /**
     * With no limit provider every position counts as within bounds; otherwise the provider's
     * number is read as a long maximum.
     */
    public final boolean isWithinBounds() {
        LimitProvider provider = this.limit;
        if (provider == null) return true;
        long max = ((Number) provider.get()).longValue();
        return ScrollBounds.isWithin(scroller, max);
    }
}
