/*
 * Holds four resumable sequence bodies over open-addressing storage, chosen by the length byte.
 * Variant 0 yields key-value entries, 1 yields keys, 2 yields set elements and 3 yields map
 * values. Each variant scans the metadata words in order, stops at the first full slot, yields the
 * element at array index group*8+slot, and saves its whole cursor in fields before suspending. On
 * the next call it restores the cursor, steps past the slot it just yielded and continues, so each
 * full slot the scan reaches is yielded once, in array order. The four branches of invokeSuspend
 * run the same loop and differ only in which array they read and what they yield.
 */
package unnamed

import java.lang.invoke.VarHandle

/**
 * Sequence body that yields the entries (variant 0), keys (1), set elements (2) or values (3)
 * of an open-addressing table. The metadata is walked one group of eight slots at a time; a
 * metadata byte below 0x80 marks a full slot.
 */
class MapIteratorCoroutine(
    val collection: Any?,
    completion: CoroutineContinuation?,
    val length: Byte
) : RestrictedSuspendLambdaBase(2, completion), Invokable {
    /**
     * Metadata word array captured when the scan starts and reused on every resume.
     */
    var group: LongArray? = null

    /**
     * Index of the last metadata word the scan visits, metadata.size - 2. For example, a 3-word
     * array gives 1, so words 0 and 1 are scanned.
     */
    var first = 0

    /**
     * Metadata word holding the slot that was yielded most recently.
     */
    var groupIndex = 0

    /**
     * Number of slots scanned in the current word: 8, or 7 when it is the last word.
     */
    var length1 = 0

    /**
     * Slot within the current word of the element yielded most recently.
     */
    var capacity = 0

    /**
     * Current metadata word, already shifted right so that its low byte belongs to the yielded
     * slot.
     */
    var buffer: Long = 0L

    /**
     * False until the first yield; once true, invokeSuspend resumes the saved cursor instead of
     * starting a new scan.
     */
    var expectKey = false

    /**
     * YieldScope passed into create, which receives every yielded element.
     */
    var scope: CoroutineContinuation? = null

    /**
     * Source kept across suspension: the map adapter for variant 0, or the key, element or value
     * array for the other variants.
     */
    var result: Any? = null

    /**
     * Every variant takes the same path here: a fresh copy from create, run from the start with
     * Unit.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val length = this.length
        val unit = UnitMarker.INSTANCE
        val yieldScope = o as YieldScope?
        val completion = o1 as CoroutineContinuation
        return when (length.toInt()) {
            0 -> (create(completion, yieldScope) as MapIteratorCoroutine).invokeSuspend(unit)
            1 -> (create(completion, yieldScope) as MapIteratorCoroutine).invokeSuspend(unit)
            2 -> (create(completion, yieldScope) as MapIteratorCoroutine).invokeSuspend(unit)
            else -> (create(completion, yieldScope) as MapIteratorCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Casts collection to the type each variant reads: MapAdapter for 0 and 1, SetAdapter for 2,
     * and ValueCollection for any other value. A collection of the wrong type fails here with
     * ClassCastException.
     */
    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        val length = this.length
        val collection = this.collection
        return when (length.toInt()) {
            0 -> {
                val copy = MapIteratorCoroutine(collection as MapAdapter?, completion, 0.toByte())
                copy.scope = value as CoroutineContinuation?
                copy
            }
            1 -> {
                val copy = MapIteratorCoroutine(collection as MapAdapter?, completion, 1.toByte())
                copy.scope = value as CoroutineContinuation?
                copy
            }
            2 -> {
                val copy = MapIteratorCoroutine(collection as SetAdapter?, completion, 2.toByte())
                copy.scope = value as CoroutineContinuation?
                copy
            }
            else -> {
                val copy = MapIteratorCoroutine(collection as ValueCollection?, completion, 3.toByte())
                copy.scope = value as CoroutineContinuation?
                copy
            }
        }
    }

    /**
     * Each branch returns COROUTINE_SUSPENDED after a yield and returns Unit once the scan passes
     * the last slot it checks.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val length = this.length
        var outcome: Any? = UnitMarker.INSTANCE
        val collection = this.collection
        when (length.toInt()) {
            0 -> {
                val suspended = SuspensionState.COROUTINE_SUSPENDED
                val resumed = this.expectKey
                var slot = 0
                var slotCount = 0
                var word = 0L
                var index = 0
                var lastIndex = 0
                lateinit var metadata: LongArray
                lateinit var adapter: MapAdapter
                lateinit var yieldScope: YieldScope
                found@ run {
                    nextGroup@ run {
                        // Resume path: the saved cursor is restored, and the do-while below moves
                        // past the slot that was just yielded.
                        if (resumed) {
                            if (resumed) {
                                slot = this.capacity
                                slotCount = this.length1
                                word = this.buffer
                                index = this.groupIndex
                                lastIndex = this.first
                                metadata = this.group!!
                                adapter = this.result as MapAdapter
                                yieldScope = this.scope as YieldScope
                                ResultChecks.throwIfFailure(result)
                                do {
                                    // Each shift brings the next slot's byte to the bottom. At the
                                    // end of an 8-slot word that is not the last, the scan moves
                                    // to the next word; at the end of the last word, the sequence
                                    // ends. Example: slot 7 of word 2 with lastIndex 4 moves on to
                                    // word 3, which the loop below scans from slot 0.
                                    word = word shr 8
                                    if (++slot >= slotCount) {
                                        if (slotCount == 8 && index != lastIndex) {
                                            index++
                                            return@nextGroup
                                        }
                                        return outcome
                                    }
                                } while ((word and 0xffL) >= 128L)
                                return@found
                            }
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // Start path: the metadata and bounds are read once, and scanning begins
                        // at word 0.
                        ResultChecks.throwIfFailure(result)
                        yieldScope = this.scope as YieldScope
                        adapter = collection as MapAdapter
                        metadata = adapter.map.metadata
                        // lastIndex below zero means fewer than two metadata words, so the
                        // sequence is empty and ends at once.
                        lastIndex = metadata.size - 2
                        if (lastIndex < 0) {
                            return outcome
                        }
                        index = 0
                    }
                    while (true) {
                        word = metadata[index]
                        // Skip groups without any full slot.
                        if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                            slot = 0
                            // This gives 8 for every word before lastIndex and 7 for lastIndex
                            // itself. Before lastIndex, index - lastIndex is negative, so its
                            // inverse has a clear sign bit and the shift yields 0. At lastIndex,
                            // the inverse of 0 is -1 and the shift yields 1.
                            slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                            while (slot < slotCount) {
                                // A low byte below 128 marks a full slot. Any other byte is
                                // skipped by shifting the next slot's byte down and counting the
                                // slot.
                                if ((word and 0xffL) < 128L) {
                                    return@found
                                }
                                word = word shr 8
                                slot++
                            }
                            // Only the last word is scanned with 7 slots, so finding no full slot
                            // there ends the sequence.
                            if (slotCount != 8) {
                                return outcome
                            }
                        }
                        if (index == lastIndex) {
                            return outcome
                        }
                        index++
                    }
                }
                // The array index is the word index times 8 plus the slot; for example, word 2,
                // slot 5 gives 21. The key and value arrays are parallel at that index.
                val entryIndex = (index shl 3) + slot
                // Unlike the other variants, this one fetches the key and value arrays from
                // adapter.map at each yield, while the metadata array stays the one saved at the
                // start.
                val map = adapter.map
                val key = map.keys[entryIndex]
                val value = map.values[entryIndex]
                val entry = EntryPair()
                entry.key = key
                entry.value = value
                // Orders the stores into the new entry before the stores that follow, including
                // handing the entry to yieldValue.
                VarHandle.storeStoreFence()
                // The whole cursor is saved before yielding, because yieldValue suspends and the
                // next call of invokeSuspend starts from these fields.
                this.scope = yieldScope
                this.result = adapter
                this.group = metadata
                this.first = lastIndex
                this.groupIndex = index
                this.buffer = word
                this.length1 = slotCount
                this.capacity = slot
                this.expectKey = true
                yieldScope.yieldValue(entry, this)
                // The value returned by yieldValue is not inspected; this branch reports
                // suspension after every yield.
                outcome = suspended
                return outcome
            }
            1 -> {
                val suspended = SuspensionState.COROUTINE_SUSPENDED
                // Variant 1 runs the same scan over the map's keys and yields each key as it is,
                // without building an entry.
                val resumed = this.expectKey
                var slot = 0
                var slotCount = 0
                var word = 0L
                var index = 0
                var lastIndex = 0
                lateinit var metadata: LongArray
                lateinit var slots: Array<*>
                lateinit var yieldScope: YieldScope
                found@ run {
                    nextGroup@ run {
                        if (resumed) {
                            if (resumed) {
                                slot = this.capacity
                                slotCount = this.length1
                                word = this.buffer
                                index = this.groupIndex
                                lastIndex = this.first
                                metadata = this.group!!
                                slots = this.result as Array<*>
                                yieldScope = this.scope as YieldScope
                                ResultChecks.throwIfFailure(result)
                                do {
                                    word = word shr 8
                                    if (++slot >= slotCount) {
                                        if (slotCount == 8 && index != lastIndex) {
                                            index++
                                            return@nextGroup
                                        }
                                        return outcome
                                    }
                                } while ((word and 0xffL) >= 128L)
                                return@found
                            }
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultChecks.throwIfFailure(result)
                        yieldScope = this.scope as YieldScope
                        val map = (collection as MapAdapter).map
                        // The keys array is captured here together with the metadata and kept in
                        // result, so later resumes read these arrays and not whatever the map
                        // holds by then.
                        slots = map.keys
                        metadata = map.metadata
                        lastIndex = metadata.size - 2
                        if (lastIndex < 0) {
                            return outcome
                        }
                        index = 0
                    }
                    while (true) {
                        word = metadata[index]
                        // Skip groups without any full slot.
                        if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                            slot = 0
                            slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                            while (slot < slotCount) {
                                if ((word and 0xffL) < 128L) {
                                    return@found
                                }
                                word = word shr 8
                                slot++
                            }
                            if (slotCount != 8) {
                                return outcome
                            }
                        }
                        if (index == lastIndex) {
                            return outcome
                        }
                        index++
                    }
                }
                // Yields the key at word*8+slot and then saves the cursor exactly as variant 0
                // does.
                val element = slots[(index shl 3) + slot]
                this.scope = yieldScope
                this.result = slots
                this.group = metadata
                this.first = lastIndex
                this.groupIndex = index
                this.buffer = word
                this.length1 = slotCount
                this.capacity = slot
                this.expectKey = true
                yieldScope.yieldValue(element, this)
                outcome = suspended
                return outcome
            }
            2 -> {
                // Variant 2 runs the same scan over a set, reading its elements array in place of
                // keys.
                val suspended = SuspensionState.COROUTINE_SUSPENDED
                val resumed = this.expectKey
                var slot = 0
                var slotCount = 0
                var word = 0L
                var index = 0
                var lastIndex = 0
                lateinit var metadata: LongArray
                lateinit var slots: Array<*>
                lateinit var yieldScope: YieldScope
                found@ run {
                    nextGroup@ run {
                        if (resumed) {
                            if (resumed) {
                                slot = this.capacity
                                slotCount = this.length1
                                word = this.buffer
                                index = this.groupIndex
                                lastIndex = this.first
                                metadata = this.group!!
                                slots = this.result as Array<*>
                                yieldScope = this.scope as YieldScope
                                ResultChecks.throwIfFailure(result)
                                do {
                                    word = word shr 8
                                    if (++slot >= slotCount) {
                                        if (slotCount == 8 && index != lastIndex) {
                                            index++
                                            return@nextGroup
                                        }
                                        return outcome
                                    }
                                } while ((word and 0xffL) >= 128L)
                                return@found
                            }
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultChecks.throwIfFailure(result)
                        yieldScope = this.scope as YieldScope
                        // The set comes from the adapter's set field; its elements and metadata
                        // are captured once for the whole iteration.
                        val set = (collection as SetAdapter).set
                        slots = set.elements
                        metadata = set.metadata
                        // As in the other variants, a metadata array shorter than two words yields
                        // nothing.
                        lastIndex = metadata.size - 2
                        if (lastIndex < 0) {
                            return outcome
                        }
                        index = 0
                    }
                    while (true) {
                        word = metadata[index]
                        // Skip groups without any full slot.
                        if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                            slot = 0
                            slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                            while (slot < slotCount) {
                                if ((word and 0xffL) < 128L) {
                                    return@found
                                }
                                word = word shr 8
                                slot++
                            }
                            if (slotCount != 8) {
                                return outcome
                            }
                        }
                        if (index == lastIndex) {
                            return outcome
                        }
                        index++
                    }
                }
                val element = slots[(index shl 3) + slot]
                this.scope = yieldScope
                this.result = slots
                this.group = metadata
                this.first = lastIndex
                this.groupIndex = index
                this.buffer = word
                this.length1 = slotCount
                this.capacity = slot
                this.expectKey = true
                yieldScope.yieldValue(element, this)
                outcome = suspended
                return outcome
            }
            else -> {
                // Variant 3 runs the same scan over the values array of the store behind a
                // ValueCollection.
                val suspended = SuspensionState.COROUTINE_SUSPENDED
                val resumed = this.expectKey
                var slot = 0
                var slotCount = 0
                var word = 0L
                var index = 0
                var lastIndex = 0
                lateinit var metadata: LongArray
                lateinit var slots: Array<*>
                lateinit var yieldScope: YieldScope
                found@ run {
                    nextGroup@ run {
                        if (resumed) {
                            if (resumed) {
                                slot = this.capacity
                                slotCount = this.length1
                                word = this.buffer
                                index = this.groupIndex
                                lastIndex = this.first
                                metadata = this.group!!
                                slots = this.result as Array<*>
                                yieldScope = this.scope as YieldScope
                                ResultChecks.throwIfFailure(result)
                                do {
                                    word = word shr 8
                                    if (++slot >= slotCount) {
                                        if (slotCount == 8 && index != lastIndex) {
                                            index++
                                            return@nextGroup
                                        }
                                        return outcome
                                    }
                                } while ((word and 0xffL) >= 128L)
                                return@found
                            }
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultChecks.throwIfFailure(result)
                        yieldScope = this.scope as YieldScope
                        // The backing is cast to HashMapStore, so any other backing type fails
                        // here with ClassCastException.
                        val map = (collection as ValueCollection).backing as HashMapStore
                        slots = map.values
                        metadata = map.metadata
                        lastIndex = metadata.size - 2
                        if (lastIndex < 0) {
                            return outcome
                        }
                        index = 0
                    }
                    while (true) {
                        word = metadata[index]
                        // Skip groups without any full slot.
                        if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                            // slotCount is computed before slot is reset here; neither value
                            // depends on the other, so the scan behaves as in the other variants.
                            slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                            slot = 0
                            while (slot < slotCount) {
                                if ((word and 0xffL) < 128L) {
                                    return@found
                                }
                                word = word shr 8
                                slot++
                            }
                            if (slotCount != 8) {
                                return outcome
                            }
                        }
                        if (index == lastIndex) {
                            return outcome
                        }
                        index++
                    }
                }
                // Yields the value at word*8+slot and saves the cursor before suspending.
                val element = slots[(index shl 3) + slot]
                this.scope = yieldScope
                this.result = slots
                this.group = metadata
                this.first = lastIndex
                this.groupIndex = index
                this.buffer = word
                this.length1 = slotCount
                this.capacity = slot
                this.expectKey = true
                yieldScope.yieldValue(element, this)
                outcome = suspended
                return outcome
            }
        }
    }
}
