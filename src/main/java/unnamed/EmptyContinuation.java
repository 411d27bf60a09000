/*
 * Provides two shared, stateless continuation objects whose behaviour is picked by kind. COMPLETED
 * (kind 0) throws IllegalStateException from e and i and reports the same message from toString.
 * ACTIVE (kind 1) returns q40.e as its context and quietly drops any result given to i.
 */
package unnamed;

public final class EmptyContinuation implements ws
{
   public static final EmptyContinuation ACTIVE;
   public static final EmptyContinuation COMPLETED;
   public final byte kind;

   public final yt e() {
      switch (this.kind) {
         case 0: {
            throw new IllegalStateException("This continuation is already complete");
         }
         default:
            return q40.e;
      }
   }

   /**
    * Any kind other than 0 ignores the result, so resuming ACTIVE, even repeatedly, has no effect.
    */
   public final void i(Object result) {
      switch (this.kind) {
         case 0:
            throw new IllegalStateException("This continuation is already complete");
         default:
            break;
      }
   }

   public final String toString() {
      switch (this.kind) {
         case 0:
            return "This continuation is already complete";
         default:
            return super.toString();
         case 1:
            return super.toString();
      }
   }

   public EmptyContinuation(byte kind) {
      this.kind = kind;
   }

   static {
      COMPLETED = new EmptyContinuation((byte)0);
      ACTIVE = new EmptyContinuation((byte)1);
   }

   private final void consume(Object result) {
   }
}
