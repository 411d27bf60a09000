/*
 * Singleton serializer for byte values. deserialize returns whatever the decoder's readByte
 * yields, and the descriptor names the primitive kotlin.Byte type.
 */
package unnamed;

public final class PrimitiveByteSerializer implements Serializer {
    public static final PrimitiveByteSerializer INSTANCE;
    public static final PrimitiveTypeDescriptor DESCRIPTOR;

    static {
        INSTANCE = new PrimitiveByteSerializer();

        DESCRIPTOR = new PrimitiveTypeDescriptor("kotlin.Byte", PrimitiveCategory.BYTE);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return decoder.readByte();
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
