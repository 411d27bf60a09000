/*
 * Two stateless two-argument functions picked by kind. SIZE_OF (kind 0) ignores the first argument
 * and maps the second argument's long field a through r32.d0. MERGE (kind 1) builds a new x0 whose
 * fields a and b each come from the first argument, falling back to the second's wherever the
 * first is null or that field is null.
 */
package unnamed;

public final class MergeFunction implements CapturedStateFunction
{
   public static final MergeFunction SIZE_OF;
   public static final MergeFunction MERGE;
   public final byte kind;

   public final Object invoke(Object first, Object second) {
      switch (this.kind) {
         case 0: {
            long value = ((mn)second).a;
            // 16 is saved as false instead of a number
            return value == 16L ? (Object)Boolean.FALSE : Integer.valueOf(r32.d0(value));
         }
         default: {
            x0 preferred = (x0)first;
            x0 fallback = (x0)second;
            String text;
            // Example: first = x0(null, v) and second = x0("s", w) give x0("s", v). A null first
            // copies both fields from second, which must then be non-null.
            if (preferred == null || (text = preferred.a) == null) {
               text = fallback.a;
            }
            dc0 value;
            if (preferred == null || (value = preferred.b) == null) {
               value = fallback.b;
            }
            return new x0(text, value);
         }
      }
   }

   public MergeFunction(byte kind) {
      this.kind = kind;
   }

   static {
      SIZE_OF = new MergeFunction((byte)0);
      MERGE = new MergeFunction((byte)1);
   }
}
