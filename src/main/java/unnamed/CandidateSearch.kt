package unnamed

/**
 * kind 0 delegates to CandidateLookup.shared.search. Any other kind chooses queries by the number
 * of inputs.
 */
class CandidateSearch(val `$inputs`: List<Any?>, val `$dictionary`: List<Any?>, completion: ContinuationNode?, val kind: Byte) : SuspendBlock(2, completion), Lambda2 {

    var resumed: Boolean = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as ContinuationNode, scope) as CandidateSearch).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(completion: ContinuationNode?, value: Any?): ContinuationNode {
        return if (kind.toInt() == 0) {
            CandidateSearch(`$inputs`, `$dictionary`, completion, 0.toByte())
        } else {
            CandidateSearch(`$inputs`, `$dictionary`, completion, 1.toByte())
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val l = `$dictionary`
        if (kind.toInt() == 0) {
            if (resumed) {
                Checks.throwOnFailure(result)
                // On resume, the result of the suspended search is the answer.
                return result
            }
            Checks.throwOnFailure(result)
            val lookup = CandidateLookup.shared
            resumed = true
            return lookup.search(`$inputs`, l, this)
        }

        if (resumed) {
            Checks.throwOnFailure(result)
            return result
        }
        Checks.throwOnFailure(result)
        val shared = Defaults.shared
        resumed = true
        val k = `$inputs`
        // No inputs gives an empty list. One input is answered by local queries. More inputs go to
        // queryMany, which may suspend.
        return when (k.size) {
            0 -> EmptyValues.list
            1 -> {
                val eg = CollectionUtils.first(k) as Entry
                val s = Entry.doubleable
                // For the doubleable entry, results are concatenated in this order: the
                // single-entry query, then the doubled two-entry query, then queryAll.
                if (Equality.areEqual(eg, s)) {
                    val list = ListUtils.listOf(arrayOf(s, s))
                    val f = s.text
                    CollectionUtils.plus(CollectionUtils.plus(Defaults.query(k, 1L, f, null, null), Defaults.query(list, 2L, f, null, null)), Defaults.queryAll(k, f, null, 4))
                } else if (!Equality.areEqual(eg, Entry.exactKey) && !Equality.areEqual(eg, Entry.alternateExactKey)) {
                    Defaults.queryAll(k, null, null, 6)
                } else {
                    val f = (CollectionUtils.first(k) as Entry).text
                    CollectionUtils.plus(Defaults.query(k, 1L, f, null, null), Defaults.queryAll(k, f, null, 4))
                }
            }
            else -> shared.queryMany(k, l, this)
        }
    }
}
