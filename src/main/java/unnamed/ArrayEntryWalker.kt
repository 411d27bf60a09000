/*
 * Produces a lazy sequence of the values in a Moon's entries table, one value per resume. It
 * follows a chain of indices that starts at entries.head and reads each next index out of the
 * links array. Between suspensions, the position, the link array and the owner are kept in fields,
 * and invokeSuspend restores them when it is resumed. The shared collector entry is updated in
 * place to the index of the value just yielded.
 */
package unnamed

class ArrayEntryWalker(val target: Moon, val collector: ArrayEntry, completion: ContinuationNode?) : RestrictedSuspendBlock(2, completion), Lambda2 {

    var cursor: ArrayEntry? = null
    var owner: Moon? = null
    var links: LongArray? = null
    var index: Int = 0
    var resumed: Boolean = false
    var builder: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val sequenceScope = scope as SequenceBuilder
        return (create(completion as ContinuationNode, sequenceScope) as ArrayEntryWalker).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(completion: ContinuationNode?, value: Any?): ContinuationNode {
        val walker = ArrayEntryWalker(target, collector, completion)
        walker.builder = value
        return walker
    }

    override fun invokeSuspend(result: Any?): Any? {
        val index: Int
        val links: LongArray?
        val owner: Moon?
        val cursor: ArrayEntry?
        val scope: SequenceBuilder
        // The saved index is already the next entry's index, so resuming continues where the last
        // yield stopped.
        if (resumed) {
            index = this.index
            links = this.links
            owner = this.owner
            cursor = this.cursor
            scope = builder as SequenceBuilder
            Checks.throwOnFailure(result)
        } else {
            Checks.throwOnFailure(result)
            scope = builder as SequenceBuilder
            owner = target
            val entries = owner.entries
            links = entries.links
            index = entries.head
            cursor = collector
        }
        // Int.MAX_VALUE ends the chain, so an empty table whose head is Int.MAX_VALUE yields
        // nothing.
        if (index != Int.MAX_VALUE) {
            // Bits 31..61 of each link hold the index of the following entry.
            val next = ((links!![index] shr 31) and 0x7fffffffL).toInt()
            // The caller sees collector.index equal to the yielded value's position only until the
            // next step overwrites it.
            cursor!!.index = index
            val value = owner!!.entries.values[index]
            this.builder = scope
            this.cursor = cursor
            this.owner = owner
            this.links = links
            // The following index is saved before suspending, so each entry is yielded exactly
            // once.
            this.index = next
            this.resumed = true
            scope.yieldValue(value, this)
            return CoroutineState.COROUTINE_SUSPENDED
        }
        return UnitValue.INSTANCE
    }
}
