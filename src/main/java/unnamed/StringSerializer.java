/*
 * Deserializes a string by asking the decoder for one, and describes itself with a primitive
 * descriptor named kotlin.String of string kind; INSTANCE is the shared instance.
 */
package unnamed;

public final class StringSerializer implements Deserializer {
   public static final StringSerializer INSTANCE = new StringSerializer();
   public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.String", PrimitiveValueKind.STRING);

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      return decoder.decodeString();
   }

   @Override
   public final SerialDescriptorBase getDescriptor() {
      return descriptor;
   }
}
