/*
 * Holds the state of a suspended SuspendSource.fetch call, namely a label, a pending slot and the
 * resume result, and re-enters fetch with itself when resumed.
 */
package unnamed;

public final class ContinuationState extends SuspendBlock {
        public StateSlot pending;
        public Object result;
        public int label;
        public final SuspendSource owner;

        public ContinuationState(SuspendSource owner, ResumeHandle continuation) {
            super(continuation);
            this.owner = owner;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            // Sets the sign bit of label before fetch runs again; the low bits are kept.
            this.label |= Integer.MIN_VALUE;
            return owner.fetch(null, this);
        }
    }
