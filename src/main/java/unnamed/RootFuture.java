/*
 * Job that attaches to its parent at construction and records in done whether an ancestor that is
 * already done was found. The parent handle is read through Unsafe. If it is not a
 * ChildHandleNode, done is false. Otherwise each ancestor's handle is followed upward: reaching a
 * job that reports done sets done to true, and reaching a job with no ChildHandleNode handle sets
 * it to false. isReady is always true.
 */
package unnamed;

import sun.misc.Unsafe;

public class RootFuture extends JobBase {
    public final boolean done;

    public RootFuture(ParentJob parent) {
        super(true);
        boolean result = true;
        initParentJob(parent);
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        long offset = JobBase.PARENT_HANDLE_OFFSET;
        // The handle is read with a volatile read at PARENT_HANDLE_OFFSET, after initParentJob has
        // run.
        ChildHandle handle = (ChildHandle) unsafe.getObjectVolatile(this, offset);
        CompletionNode node;
        if (handle instanceof ChildHandleNode) {
            node = (ChildHandleNode) handle;
        } else {
            node = null;
        }
        if (node != null) {
            CompletionNode parentNode;
            // Walks up the parent chain until a job reports done.
            for (JobBase job = node.getJob(); !job.isDone(); job = parentNode.getJob()) {
                // The same offset is reused for each ancestor, since every job in the chain is a
                // JobBase.
                ChildHandle parentHandle = (ChildHandle) UnsafeAccess.UNSAFE.getObjectVolatile(job, offset);
                if (parentHandle instanceof ChildHandleNode) {
                    parentNode = (ChildHandleNode) parentHandle;
                } else {
                    parentNode = null;
                }
                if (parentNode == null) {
                    this.done = false;
                    return;
                }
            }
            this.done = result;
            return;
        }
        result = false;
        this.done = result;
    }

    @Override
    public final boolean isDone() {
        return this.done;
    }

    @Override
    public final boolean isReady() {
        return true;
    }
}
