/*
 * Function reference object for a two-argument segment factory. invoke unboxes the segment id,
 * casts the second argument to the previous SemaphoreSegment and builds a new segment with a third
 * argument of 0. The shared instance is created with arity 2, the owner class, and the target's
 * name and JVM signature.
 */
package unnamed;

public final class SemaphoreSegmentCreator extends FunctionBase implements CapturedStateFunction {
    public static final SemaphoreSegmentCreator instance = new SemaphoreSegmentCreator(2, SemaphoreSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SemaphoreSegmentCreator(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The id may arrive as any Number and is read with longValue.
        long id = ((Number) p0).longValue();
        SemaphoreSegment next = (SemaphoreSegment) p1;
        int segmentSize = SemaphoreSegments.SEGMENT_SIZE;
        return new SemaphoreSegment(id, next, 0);
    }
}
