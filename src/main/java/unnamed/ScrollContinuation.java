/*
 * Holds the values and resume point of a suspended TextScrolling.scroll call in its fields and,
 * when resumed, calls scroll again with itself as the continuation.
 */
package unnamed;

public final class ScrollContinuation extends ContinuationBase {
   public Signal owner;
   public Payload data;
   public Token target;
   public TimedDensityScope scope;
   public boolean isRunning;
   public float progress;
   public Object result;
   public int label;

   @Override
   public final Object invokeSuspend(Object result) {
      // Kept so that the re-entered scroll can read the value it resumed with.
      this.result = result;
      // Sets the top bit of label to mark a resumption, following the Kotlin coroutine
      // state-machine convention.
      label |= 0x80000000;
      return TextScrolling.scroll(null, null, null, this);
   }

   public ScrollContinuation(ContinuationHandle completion) {
      super(completion);
   }
}
