package unnamed;

import java.lang.invoke.VarHandle;

/**
 * Serializer for ConfusionTraditional. All three string fields are required: character,
 * romanization and note.
 */
public final class ConfusionTraditionalSerializer implements StructSerializer {
    public static final ConfusionTraditionalSerializer INSTANCE = new ConfusionTraditionalSerializer();
    private static final Descriptor descriptor;

    static {
        GeneratedDescriptor generated = new GeneratedDescriptor("org.lorvito.lorvito.app.cantonese.ConfusionTraditional", INSTANCE, 3);
        generated.addElement("character");
        generated.addElement("romanization");
        generated.addElement("note");
        descriptor = generated;
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        Descriptor descriptor = ConfusionTraditionalSerializer.descriptor;
        StructuredDecoder structure = decoder.beginStructure(descriptor);
        boolean reading = true;
        // seen keeps one bit per field: 1 character, 2 romanization, 4 note. Only character and
        // note gives 5, so the check fails.
        int seen = 0;
        String character = null;
        String romanization = null;
        String note = null;
        while (reading) {
            // Fields may arrive in any order. A repeated index overwrites the earlier value, -1
            // ends the loop, and an index above 2 throws.
            int index = structure.decodeElementIndex(descriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                character = structure.decodeStringElement(descriptor, 0);
                seen |= 1;
            } else if (index == 1) {
                romanization = structure.decodeStringElement(descriptor, 1);
                seen |= 2;
            } else if (index == 2) {
                note = structure.decodeStringElement(descriptor, 2);
                seen |= 4;
            } else {
                throw new UnknownElementException(index);
            }
        }
        // The structure is ended before the missing-field check, so it is closed even when that
        // check throws.
        structure.endStructure(descriptor);
        // all three fields are required
        if (7 != (seen & 7)) {
            SerializerErrors.missingFields(seen, 7, ConfusionTraditionalSerializer.descriptor);
            // If missingFields ever returns, throw null raises a NullPointerException, so this
            // path never builds a result.
            throw null;
        }
        ConfusionTraditional result = new ConfusionTraditional();
        result.character = character;
        result.romanization = romanization;
        result.note = note;
        // The fence makes the field stores visible before the object is returned.
        VarHandle.storeStoreFence();
        return result;
    }

    @Override
    public final ValueSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // One string serializer per element, in descriptor order.
        return new ValueSerializer[]{stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }
}
