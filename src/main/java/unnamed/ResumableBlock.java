/*
 * A resumable step driven by label. The first call to r runs block with completion and this
 * object, the second call returns the value it is given, and any later call fails through
 * Errors.fail.
 */
package unnamed;

public final class ResumableBlock extends el1
{
   public byte label;
   public final CapturedStateFunction block;
   public final ws completion;

   public final Object r(Object result) {
      switch (this.label) {
         case 0: {
            // label moves forward before any work is done, so a reentrant or later call to r takes
            // the next branch rather than running block again.
            this.label = 1;
            // This check runs before block is invoked, so if it throws, block never runs, even
            // though label is already 1.
            SharedUtils.rethrowWrapped(result);
            return this.block.invoke(this.completion, this);
         }
         case 1: {
            this.label = 2;
            SharedUtils.rethrowWrapped(result);
            return result;
         }
         default:
            Errors.fail("This coroutine had already completed");
            return null;
      }
   }

   public ResumableBlock(ws continuation, ws completion, CapturedStateFunction block) {
      super(continuation);
      this.block = block;
      this.completion = completion;
   }
}
