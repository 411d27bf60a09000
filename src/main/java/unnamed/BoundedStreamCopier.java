/*
 * Coroutine body that copies an input stream to an output stream in 8192-byte chunks, checking for
 * cancellation around each read and capping the total number of bytes read. invoke builds a fresh
 * copier through create and runs its body directly, returning Unit once the copy ends.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class BoundedStreamCopier extends SuspendLambdaBase implements Function2<Object, Object, Object> {
  public BoundedStreamCopier(InputStream input, long limit, OutputStream output, Continuation completion) {
    super(2, completion);
    this.input = input;
    this.limit = limit;
    this.output = output;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    CoroutineScope coroutineScope = (CoroutineScope) p1;
    // create builds a new copier with the same streams and limit; the scope argument is not used.
    BoundedStreamCopier copier = (BoundedStreamCopier) create((Continuation) p2, coroutineScope);
    Unit unit = Unit.INSTANCE;
    copier.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation create(Continuation completion, Object value) {
    return new BoundedStreamCopier(input, limit, output, completion);
  }

  // Copies until end of input and fails once more than limit bytes have been read.
  @Override
  public final Object invokeSuspend(Object $result) {
    try {
      CoroutineSingletons coroutineSuspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
      SuspendLambdaBase.throwOnFailure($result);
      byte[] buffer = new byte[8192];
      long total = 0L;

      while(true) {
        // Cancellation is checked before every read, so a cancelled job stops between chunks.
        JobKt.ensureActive(getContext());
        int bytesRead = input.read(buffer);
        if(bytesRead < 0) {
          break;
        }

        total += (long)bytesRead;
        // The check comes before the write, so the chunk that crosses the limit is never written:
        // with limit 10000, a first read of 8192 is written, and a second read of 8192 makes total
        // 16384 and throws, leaving 8192 bytes in output. A total equal to the limit still passes.
        if(total > this.limit) {
          throw new LimitExceededException();
        }

        output.write(buffer, 0, bytesRead);
      }

      // Checked again after end of input, so a cancellation during the last read ends in an
      // exception rather than a normal return.
      JobKt.ensureActive(getContext());
      return Unit.INSTANCE;
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public final InputStream input;
  public final long limit;
  public final OutputStream output;
}
