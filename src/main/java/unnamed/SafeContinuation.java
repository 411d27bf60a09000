/*
 * Wraps a delegate continuation so that a result reaches it at most once, using atomic
 * compare-and-set on the private result field. Starting from COROUTINE_SUSPENDED, a call to i
 * moves result to RESUMED and forwards the value. From UNDECIDED, the value is stored in result
 * instead of being forwarded. Any other state means a repeated resume and fails.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements ws, ju
{
   private volatile Object result;
   public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
         SafeContinuation.class, Object.class, "result");
   public final ws delegate;

   public final yt e() {
      return this.delegate.e();
   }

   public final void i(Object value) {
      AtomicReferenceFieldUpdater updater = SafeContinuation.RESULT_UPDATER;
      while (true) {
         Object current = this.result;
         iu undecided = iu.UNDECIDED;
         if (current == undecided) {
            // A failed compare-and-set means another thread changed result in the meantime, so the
            // loop reads it again and decides afresh.
            if (!updater.compareAndSet(this, undecided, value)) continue;
            return;
         }
         iu suspended = iu.COROUTINE_SUSPENDED;
         if (current != suspended) {
            Errors.fail("Already resumed");
            return;
         }
         // Only the thread whose swap to RESUMED succeeds calls delegate.i, so the delegate is
         // resumed once even when calls race.
         if (!updater.compareAndSet(this, suspended, iu.RESUMED)) continue;
         this.delegate.i(value);
         return;
      }
   }

   public final ju d() {
      ws continuation = this.delegate;
      if (continuation instanceof ju) return (ju)continuation;
      return null;
   }

   public SafeContinuation(ws delegate) {
      this.delegate = delegate;
      // Starting in COROUTINE_SUSPENDED means the first i forwards straight to the delegate. Only
      // code that sets result to UNDECIDED through RESULT_UPDATER makes i store the value instead.
      this.result = iu.COROUTINE_SUSPENDED;
   }

   public final String toString() {
      return "SafeContinuation for " + this.delegate;
   }
}
