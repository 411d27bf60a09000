/*
 * Function object for ChannelSegments.createSegment. Invoked with a segment id as a Number and a
 * previous ChannelSegment, it builds a new ChannelSegment with that id, linked to the previous
 * segment and sharing its channel.
 */
package unnamed;

public final class CreateSegmentFunction extends FunctionAdapter implements Invokable {
    /**
     * Arity 2 matches the two arguments invoke unpacks: the id and the previous segment.
     */
    public static final CreateSegmentFunction INSTANCE = new CreateSegmentFunction(2,
            ChannelSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction(int arity, Class type, String name, String signature, int i) {
        super(arity, type, name, signature, i);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        long longP1 = ((Number)o).longValue();
        ChannelSegment segment = (ChannelSegment)o2;
        ChannelSegment emptySegment = ChannelSegments.EMPTY;
        // The new segment follows the given one and belongs to its channel.
        return new ChannelSegment(longP1, segment, segment.channel, 0);
    }
}
