/*
 * Converts ConfusionTraditional objects to and from a kotlinx.serialization structure with three
 * string elements: character, romanization and note. A static descriptor, built once when the
 * class loads, fixes the element names and their indices 0 to 2. deserialize, serialize and
 * childSerializers all depend on that same order. Decoding takes elements in whatever order the
 * format yields them and records each one in a bitmask. The object is built only once all three
 * elements have been seen.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ConfusionTraditionalSerializer implements GeneratedSerializer<ConfusionTraditional> {
    public static final ConfusionTraditionalSerializer INSTANCE = new ConfusionTraditionalSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The false passed to addElement marks each element as not optional, which is why
        // deserialize requires all three.
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("org.lorvito.lorvito.app.cantonese.ConfusionTraditional", INSTANCE, 3);
        generated.addElement("character", false);
        generated.addElement("romanization", false);
        generated.addElement("note", false);
        descriptor = generated;
    }

    @Override
    public final ConfusionTraditional deserialize(Decoder decoder) {
        SerialDescriptor descriptor = ConfusionTraditionalSerializer.descriptor;
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        boolean reading = true;
        // Bits 1, 2 and 4 stand for character, romanization and note; reading only character and
        // note, for example, leaves seen at 1 | 4 = 5.
        int seen = 0;
        String character = null;
        String romanization = null;
        String note = null;
        while (reading) {
            int index = structure.decodeElementIndex(descriptor);
            // -1 is CompositeDecoder's end-of-structure signal (DECODE_DONE), which ends the loop.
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
                // Any index outside 0 to 2 aborts decoding instead of being skipped.
                throw new UnknownFieldException(index);
            }
        }
        structure.endStructure(descriptor);
        // all three fields are required
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, ConfusionTraditionalSerializer.descriptor);
            throw null;
        }
        ConfusionTraditional result = new ConfusionTraditional();
        result.character = character;
        result.romanization = romanization;
        result.note = note;
        // The fence keeps the three field stores ordered before the stores that publish the new
        // object to the caller.
        VarHandle.storeStoreFence();
        return result;
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // There is one StringSerializer per element, in the descriptor's index order.
        return new KSerializer<?>[]{stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /** Writes the three fields in descriptor order; the app only reads confusion.json. */
    @Override
    public final void serialize(Encoder encoder, ConfusionTraditional value) {
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        structure.encodeStringElement(descriptor, 0, value.character);
        structure.encodeStringElement(descriptor, 1, value.romanization);
        structure.encodeStringElement(descriptor, 2, value.note);
        structure.endStructure(descriptor);
    }

    @Override
    public final KSerializer<?>[] typeParametersSerializers() {
        // The class has no type parameters, so it relies on the interface's default
        // implementation.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
