/*
 * Drives a coroutine that waits for pending work on a WorkCoordinator and then runs one flush
 * cycle at a time, forever. Each cycle records changes, then waits for a frame from the Painter,
 * passing along scratch collections that are allocated once. It then detaches the queued
 * references together with their states under the owner's lock, and finally resets the frame
 * signal's counter and offers it an event. owner.lock guards the parked continuation, the
 * reference queues and the state maps, which both the loop and the companion helpers touch. The
 * helpers empty the scratch collections, cancelling and releasing or finishing the tasks in them,
 * and move pending references out of the owner.
 */
package unnamed

import java.util.ArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class PendingFlusher(val owner: WorkCoordinator) {

    /**
     * The loop never breaks or returns, so it ends only by an exception, such as cancellation
     * while suspended.
     */
    suspend fun run(event: Painter): Unit {
        val scratchT1 = ArrayList<Any>()
        val scratchT2 = ArrayList<Any>()
        val finished = ArrayList<Any>()
        // Four scratch sets reused across every flush cycle. Cleared, never reallocated.
        val seenFull = ObjectSet()
        val seenDelta = ObjectSet()
        val learnFull = ObjectSet()
        // progress is built from learnFull and handed to the frame callback next to it.
        val progress = wrapAsSet(learnFull)
        val learnDelta = ObjectSet()

        while (true) {
            // Enter and leave the lock once before waiting for work.
            synchronized(owner.lock) {}

            // Suspend until the owner reports pending work; the continuation is
            // parked on the owner unless work arrived in the meantime.
            if (!owner.hasPendingWork()) {
                suspendCancellableCoroutine<Unit> { cont ->
                    val resumeNow =
                        synchronized(owner.lock) {
                            // Rechecking under the lock means work that arrived after the unlocked
                            // check resumes the coroutine at once instead of parking it.
                            if (owner.hasPendingWork()) {
                                cont
                            } else {
                                owner.workContinuation = cont
                                null
                            }
                        }
                    // Resumed outside the synchronized block, so the continuation does not run
                    // while the lock is held.
                    resumeNow?.resume(Unit)
                }
            }

            // With nothing recorded, the cycle skips the frame and goes back to waiting.
            if (!owner.recordChanges()) continue

            event.awaitFrame(
                Didle(owner, learnFull, learnDelta, scratchT1, scratchT2, seenFull, finished, seenDelta, progress)
            )

            // Detach the queued references and their states under the lock.
            val captured: ItemList
            synchronized(owner.lock) {
                if (owner.queuedReferences.isNotEmpty()) {
                    // Each state must be looked up before referenceStates is cleared further down.
                    val references = collectReferences(owner.queuedReferences)
                    owner.queuedReferences.clear()
                    (owner.removedContent.primary as LookupTable).clear()
                    (owner.removedContent.secondary as LookupTable).clear()
                    owner.nestedStates.clear()
                    captured = ItemList(references.size)
                    for (i in 0 until references.size) {
                        val reference = references.content[i] as ContentReference
                        val state = owner.referenceStates.get(reference)
                        captured.add(ValuePair(reference, state))
                    }
                    owner.referenceStates.clear()
                } else {
                    // An empty queue uses the shared EMPTY list, so nothing is allocated.
                    captured = ItemLists.EMPTY
                }
            }

            for (i in 0 until captured.size) {
                val elem = captured.content[i] as ValuePair
                val input = elem.first as ContentReference
                val candidateSet = elem.second as ContentState
            }

            // Runs after the lock is released, once every cycle, even when nothing was queued.
            val signal = owner.frameSignal
            (signal.counter as Counter).set(0)
            (signal.events as EventChannel).offer(SignalEvent(1))
        }
    }

    companion object {
        /**
         * Clears all scratch collections under the owner's lock, cancelling and
         * releasing the tasks held in [t2], [sf] and [ld] and finishing those in [sd].
         */
        @JvmStatic
        fun drainAndRelease(
            gj: WorkCoordinator,
            flat: ArrayList<Any>,
            t1: ArrayList<Any>,
            t2: ArrayList<Any>,
            sf: ObjectSet,
            sd: ObjectSet,
            lf: ObjectSet,
            ld: ObjectSet
        ) {
            // The whole drain runs under the owner's lock; flat and t1 are only cleared, with no
            // per-element work.
            synchronized(gj.lock) {
                flat.clear()
                t1.clear()

                for (i in 0 until t2.size) {
                    val elem = t2[i] as Task
                    elem.cancel()
                    gj.release(elem)
                }
                t2.clear()

                // Each set keeps one metadata byte per slot, eight slots to a long;
                // a byte below 0x80 marks an occupied slot.
                val sfElements = sf.elements
                val sfMetadata = sf.metadata
                val sfLast = sfMetadata.size - 2
                if (sfLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = sfMetadata[group]
                        // Shifting each byte's low bit up by seven and masking top bits skips a
                        // group only when every byte has its top bit set and its low bit clear, so
                        // groups containing no byte below 0x80 are not scanned.
                        if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // For a group before the last, group minus last is negative, its
                            // inverse is non-negative and the shift yields 0, so count is 8; on
                            // the last group the difference is 0, the inverse is -1, the shift
                            // yields 1, and count is 7.
                            val count = 8 - ((group - sfLast).inv() ushr 31)
                            for (slot in 0 until count) {
                                // Only the lowest byte is tested, and the shift at the end of each
                                // pass brings the next slot's byte down.
                                if ((slots and 0xffL) < 128L) {
                                    val elem = sfElements[(group shl 3) + slot] as Task
                                    elem.cancel()
                                    gj.release(elem)
                                }
                                slots = slots shr 8
                            }
                            // Only the last group has a count of 7, so this ends the scan right
                            // after it.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == sfLast) {
                            break
                        }
                        group++
                    }
                }
                // The set is cleared only after every occupied slot has been cancelled and
                // released.
                sf.clear()

                val sdElements = sd.elements
                val sdMetadata = sd.metadata
                val sdLast = sdMetadata.size - 2
                if (sdLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = sdMetadata[group]
                        if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - sdLast).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 128L) {
                                    (sdElements[(group shl 3) + slot] as Task).finish()
                                }
                                slots = slots shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == sdLast) {
                            break
                        }
                        group++
                    }
                }
                sd.clear()

                // lf is emptied without touching its tasks, unlike the other three sets.
                lf.clear()

                val ldElements = ld.elements
                val ldMetadata = ld.metadata
                val ldLast = ldMetadata.size - 2
                if (ldLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = ldMetadata[group]
                        if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - ldLast).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 128L) {
                                    val elem = ldElements[(group shl 3) + slot] as Task
                                    elem.cancel()
                                    gj.release(elem)
                                }
                                slots = slots shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == ldLast) {
                            break
                        }
                        group++
                    }
                }
                ld.clear()
            }
        }

        /** Moves the owner's pending references into [out]. */
        @JvmStatic
        fun drainTo(out: ArrayList<Any>, gj: WorkCoordinator) {
            // Cleared before taking the lock; only the copy from the pool and the pool's clearing
            // run under it.
            out.clear()
            synchronized(gj.lock) {
                val pool = gj.pendingReferences
                for (i in 0 until pool.size) {
                    // Each entry is cast to ContentReference, so any other type throws before the
                    // pool is cleared.
                    out.add(pool[i] as ContentReference)
                }
                gj.pendingReferences.clear()
            }
        }
    }
}
