/*
 * Deserializes a map with string keys into a LinkedHashMap, so entries keep the order in which
 * they were decoded. Keys and values arrive as alternating element indices, and insert reads a key
 * at index and requires the value to follow at index + 1.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkedHashMapSerializer extends StructuredSerializerBase {
   public ElementDescriptor elementDescriptor;

   @Override
   public final SerialDescriptorBase getDescriptor() {
      return elementDescriptor;
   }

   @Override
   public final Object builder() {
      return new LinkedHashMap<>();
   }

   @Override
   public final int builderSize(Object builder) {
      AbstractMap map = (LinkedHashMap) builder;
      // Each entry counts as a key element and a value element, so three entries give 6.
      return map.size() << 1;
   }

   @Override
   public final void insert(StructuredDecoder decoder, int index, Object builder) {
      Map map = (Map) builder;
      MapValueSerializer valueSerializer = MapValueSerializer.INSTANCE;
      ElementDescriptor descriptor = this.elementDescriptor;
      Object key = StructuredDecoder.decodeSerializableElementDefault(decoder, descriptor, index, StringSerializer.INSTANCE);
      int valueIndex = decoder.decodeElementIndex(descriptor);
      if (valueIndex == index + 1) {
         // For a key already present whose value kind is not primitive, the new value is decoded
         // on top of the existing one; otherwise a fresh value is decoded and replaces any earlier
         // one.
         map.put(key,
                 map.containsKey(key) && !(MapValueSerializer.descriptor.kind instanceof PrimitiveValueKind)
                 ? decoder.decodeSerializableElement(descriptor, valueIndex, valueSerializer, MapLookups.getValue(map, key))
                 : StructuredDecoder.decodeSerializableElementDefault(decoder, descriptor, valueIndex, valueSerializer));
         return;
      }
      // Any other value index, e.g. a key at 4 followed by a value at 7, is raised as an error.
      SerializationErrors.raise(ArcHelper.concat(index, valueIndex, "Value must follow key in a map, index for key: ", ", returned index for value: "));
   }

   @Override
   public final Object toBuilder(Object builder) {
      LinkedHashMap map = (LinkedHashMap) builder;
      return map;
   }
}
