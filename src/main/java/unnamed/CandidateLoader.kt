package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.lorvito.lorvito.LorvitoInputMethodService
import unnamed.ReverseLookupNames.CandidateSupport

/**
 * Candidate loading for a key sequence whose first key selects the mode.
 *
 * Looks up candidates for all keys. When every remaining key maps to a radical,
 * the radicals form the displayed text and add their own candidates; otherwise
 * the service's current text is shown. The merged candidates are filtered and
 * handed to the service on the main thread.
 */
internal suspend fun CoroutineScope.loadCangjieCandidates(
    items: List<KeyPress>,
    service: LorvitoInputMethodService,
    timeoutMs: Long
) {
    val locked = items.toList()
    val entries = locked.map { it.key }
    val sortedTerminal = async { service.lookupCandidates(entries) }.await()
    // The first key only selects the mode, so it never takes part in radical matching.
    val candidateTail = entries.drop(1)
    val tailRadicals = candidateTail.mapNotNull { RadicalTable.radicals[it] }
    // mapNotNull drops unmatched keys, so equal sizes mean every tail key is a radical; an empty
    // tail never counts.
    val hasTailRadicals = tailRadicals.isNotEmpty() && tailRadicals.size == candidateTail.size
    val searchKey = when {
        hasTailRadicals -> tailRadicals.joinToString("")
        else -> service.bufferText()
    }
    val tailCandidates = when {
        hasTailRadicals -> async { service.lookupRadicalCandidates(candidateTail) }.await()
        else -> emptyList()
    }
    // Key candidates come before radical candidates in the merged list.
    val combined = sortedTerminal + tailCandidates
    val filtered = CandidateSupport.arrange(combined, service.characterStandard.value.value, timeoutMs)
    // The service is updated on the main thread only after filtering finishes.
    withContext(Dispatchers.Main) { service.updateCandidates(searchKey, filtered) }
}

/**
 * Same flow as loadCangjieCandidates, but a key matches by its character or by its variant entry.
 */
internal suspend fun CoroutineScope.loadStrokeCandidates(items: List<KeyPress>, service: LorvitoInputMethodService, timeoutMs: Long) {
    val locked = items.toList()
    val entries = locked.map { it.key }
    val sortedTerminal = async { service.lookupCandidates(entries) }.await()
    val candidateTail = entries.drop(1)
    // The isNotEmpty check is needed because all on an empty tail returns true.
    val hasTailRadicals = candidateTail.isNotEmpty() && candidateTail.all {
        StrokeLookup.byCharacter[it] != null || StrokeLookup.byVariant[it] != null
    }
    val searchKey = when {
        hasTailRadicals -> candidateTail.mapNotNull { entry ->
            val idx = StrokeLookup.byCharacter[entry] ?: StrokeLookup.byVariant[entry]
            // A matched index without a name shows as "?", keeping one symbol per key.
            if (idx != null) StrokeLookup.names[idx] ?: "?" else null
        }.joinToString("")
        else -> service.bufferText()
    }
    val tailCandidates = when {
        hasTailRadicals -> async { StrokeLookup.lookupCandidates(candidateTail) }.await()
        else -> emptyList()
    }
    val combined = sortedTerminal + tailCandidates
    val filtered = CandidateSupport.arrange(combined, service.characterStandard.value.value, timeoutMs)
    withContext(Dispatchers.Main) { service.updateCandidates(searchKey, filtered) }
}
