package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction extends FunctionAdapter implements Invokable {
    public static final CreateSegmentFunction INSTANCE = new CreateSegmentFunction(2,
            ChannelSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction(int arity, Class type, String name, String signature, int i) {
        super(arity, type, name, signature, i);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The id may arrive as any Number and is read with longValue.
        long longP1 = ((Number)o).longValue();
        ChannelSegment segment = (ChannelSegment)o2;
        ChannelSegment emptySegment = ChannelSegments.EMPTY;
        // Throws NullPointerException when the given segment has no next segment.
        return new ChannelSegment(longP1, segment, Objects.requireNonNull(segment.next), 0);
    }
}
