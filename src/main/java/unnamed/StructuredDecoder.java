/*
 * Reads one structure element by element. decodeElementIndex yields the next element's index, the
 * typed methods read the element at a given index, and endStructure closes the structure. Most
 * typed reads take an IndexedDescriptor, while element indexing, string and serializable reads and
 * endStructure take a plain Descriptor.
 */
package unnamed;

public interface StructuredDecoder {
    ValueDecoder decodeInlineElement(IndexedDescriptor descriptor, int index);

    int decodeIntElement(IndexedDescriptor descriptor, int index);

    int decodeElementIndex(Descriptor descriptor);

    double decodeDoubleElement(IndexedDescriptor descriptor, int index);

    char decodeCharElement(IndexedDescriptor descriptor, int index);

    long decodeLongElement(IndexedDescriptor descriptor, int index);

    float decodeFloatElement(IndexedDescriptor descriptor, int index);

    byte decodeByteElement(IndexedDescriptor descriptor, int index);

    String decodeStringElement(Descriptor descriptor, int index);

    short decodeShortElement(IndexedDescriptor descriptor, int index);

    void endStructure(Descriptor descriptor);

    boolean decodeBooleanElement(IndexedDescriptor descriptor, int index);

    Object decodeSerializableElement(Descriptor descriptor, int index, ValueSerializer deserializer, Object value);

    // Decodes an element without a previous value.
    static Object decodeSerializableElement$default(StructuredDecoder structuredDecoder, Descriptor descriptor, int index, ValueSerializer deserializer) {
        // As a static helper it takes the decoder as its first argument, and it passes null in the
        // last argument position.
        return structuredDecoder.decodeSerializableElement(descriptor, index, deserializer, null);
    }
}
