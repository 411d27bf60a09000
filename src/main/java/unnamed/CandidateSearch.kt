package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The lexicon lookups of the typed keys read as the syllable schemes, run by LexiconSearch: kind 0,
 * the words (EqualityPolicy.LOOKUP.candidatesFor); any other kind, the single characters, chosen
 * by the number of inputs.
 */
@Suppress("UNCHECKED_CAST")
class CandidateSearch(val `$inputs`: List<InputKey>, val `$dictionary`: List<List<Syllable>>, completion: Continuation<*>?, val kind: Byte) :
    SuspendLambdaBase(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    var resumed: Boolean = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<*>, scope) as CandidateSearch).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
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
                SuspendLambdaBase.throwOnFailure(result)
                // On resume, the result of the suspended search is the answer.
                return result
            }
            SuspendLambdaBase.throwOnFailure(result)
            val lookup = EqualityPolicy.LOOKUP
            resumed = true
            return (suspend { lookup.candidatesFor(`$inputs`, l) }).startCoroutineUninterceptedOrReturn(this)
        }

        if (resumed) {
            SuspendLambdaBase.throwOnFailure(result)
            return result
        }
        SuspendLambdaBase.throwOnFailure(result)
        val shared = LexiconSearch
        resumed = true
        val k = `$inputs`
        // No inputs gives an empty list. One input is answered by local queries. More inputs go to
        // the characters of the first syllables.
        return when (k.size) {
            0 -> emptyList<Candidate>()
            1 -> {
                val eg = k.first()
                val s = InputKey.doubleable
                // For the doubleable entry, results are concatenated in this order: the
                // single-entry query, then the doubled two-entry query, then queryAll.
                if (eg == s) {
                    val list = listOf(s, s)
                    val f = s.text
                    EqualityPolicy.queryBySpelling(k, 1L, f, null, null) + EqualityPolicy.queryBySpelling(list, 2L, f, null, null) + EqualityPolicy.queryByAnchorsWithDefaults(k, f, null, 4)
                } else if (eg != InputKey.exactKey && eg != InputKey.alternateExactKey) {
                    EqualityPolicy.queryByAnchorsWithDefaults(k, null, null, 6)
                } else {
                    val f = k.first().text
                    EqualityPolicy.queryBySpelling(k, 1L, f, null, null) + EqualityPolicy.queryByAnchorsWithDefaults(k, f, null, 4)
                }
            }
            else -> shared.firstSyllableCharacters(l)
        }
    }
}
