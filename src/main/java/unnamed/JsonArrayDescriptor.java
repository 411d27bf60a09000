/*
 * A single shared descriptor with the serial name kotlinx.serialization.json.JsonArray. Name,
 * kind, element count and the flag from f are fixed constants here. Element index lookup, element
 * names and element descriptors are passed on to an InternalJsonWriter delegate, which the static
 * block builds before INSTANCE is published.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.List;

public final class JsonArrayDescriptor implements tu1
{
   public static final JsonArrayDescriptor INSTANCE;
   public static final String SERIAL_NAME;
   public InternalJsonWriter delegate;

   public final int a(String name) {
      return this.delegate.a(name);
   }

   public final String b() {
      return JsonArrayDescriptor.SERIAL_NAME;
   }

   public final ut1 c() {
      return u12.f;
   }

   public final int d() {
      return 1;
   }

   public final String e(int index) {
      return this.delegate.e(index);
   }

   public final boolean f() {
      return false;
   }

   public final List g(int index) {
      // The delegate's result is discarded, so only its side effects, such as an exception for a
      // bad index, carry through to the caller.
      this.delegate.g(index);
      return s40.e;
   }

   public final List getAnnotations() {
      return s40.e;
   }

   public final tu1 h(int index) {
      return this.delegate.h(index);
   }

   static {
      JsonArrayDescriptor jsonArrayDescriptor = new JsonArrayDescriptor();
      jsonArrayDescriptor.delegate = new InternalJsonWriter(tm0.b);
      // Orders the write of delegate before the store to INSTANCE, so a reader that sees INSTANCE
      // also sees its delegate set.
      VarHandle.storeStoreFence();
      INSTANCE = jsonArrayDescriptor;
      SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
   }
}
