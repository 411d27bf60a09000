/*
 * One segment of a semaphore's queue, holding SEGMENT_SIZE acquirer slots in an atomic array.
 * Cancelling a slot overwrites it with the CANCELLED marker and then reports the slot as cleaned
 * to the base Segment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends Segment {

    public final AtomicReferenceArray acquirers = new AtomicReferenceArray<>(SemaphoreKt.SEGMENT_SIZE);

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    @Override
    public final int getNumberOfSlots() {
        return SemaphoreKt.SEGMENT_SIZE;
    }

    @Override
    public final void g(int index, CancellationInfo cause) {
        // mark the slot as cancelled
        Symbol cancelled = SemaphoreKt.CANCELLED;
        acquirers.set(index, cancelled);
        // Runs only after the marker is stored in the slot.
        onSlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + id + ", hashCode=" + hashCode() + "]";
    }
}
