/*
 * Collects byte elements read from a structured decoder into a growable byte buffer. createBuffer
 * supplies a ByteArrayBuffer with a ten-byte array at position zero, and each writeElement call
 * decodes one byte and appends it at that buffer's position.
 */
package unnamed;

public final class ByteSerializer extends SerializerBase {
    public static final ByteSerializer INSTANCE = new ByteSerializer(PrimitiveByteSerializer.INSTANCE);


    public ByteSerializer(SerialDescriptor descriptor) { super(descriptor); }

    @Override
    public final void writeElement(StructuredDecoder decoder, int index, Object builder) {
        ByteArrayBuffer buf = (ByteArrayBuffer) builder;
        byte value = decoder.decodeByteElement(descriptor, index);
        BufferBase.ensureCapacity(buf);
        byte[] data = buf.data;
        // Post-increment: the byte goes at the old position and the position then counts it, e.g.
        // position 3 writes index 3 and leaves 4.
        int pos = buf.position++;
        data[pos] = value;
    }

    @Override
    public final BufferBase createBuffer() {
        byte[] empty = new byte[10];
        ByteArrayBuffer buf = new ByteArrayBuffer();
        buf.data = empty;
        buf.position = 0;
        return buf;
    }
}
