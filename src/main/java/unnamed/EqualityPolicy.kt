/*
 * Looks up candidate words for a sequence of input keys in the lexicon_core table of the shared
 * SQLite database. The companion queries match rows either by encoded anchors and character count
 * or by encoded spelling and complexity. candidatesFor is the entry point: it gathers candidates
 * through suggest, prefixCandidates or raw spelling matches, then filters and relabels them
 * depending on whether the keys hold separators, special keys, both or neither. suggest merges
 * syllable, anchor and optional broader searches into one ranked list; when its best entry leaves
 * keys over, it searches those keys again through LOOKUP and puts the best completion in front.
 * The suspend methods check coroutineContext.isActive before each query, so after cancellation
 * they skip later lookups and return what they already have instead of throwing.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * Instances hold only a kind byte, and none of the search methods below reads it, so LOOKUP and
 * any other instance search the same way.
 */
class EqualityPolicy(@JvmField val kind: Byte) {
    companion object {
        /**
         * Shared instance that suggest uses to search the keys a partial match leaves over.
         */
        @JvmField val LOOKUP = EqualityPolicy(2)

        @JvmStatic
        fun queryByAnchors(keys: List<InputKey>, input: String?, limit: Int?): List<Candidate> {
            // The key count is also the char_count filter. More than nine keys returns an empty
            // list without touching the database.
            val count = keys.size.toLong()
            if (count > 9L) {
                return emptyList()
            }
            // The anchor code comes from KeyCodes and is appended straight into the SQL text.
            val anchors = KeyCodes.encode(KeyCodes.toAnchors(keys))
            // With no limit, at most 100 rows come back.
            val max = if (limit != null) limit.toLong() else 100L
            // The label serves as both input and mark of every result; for example, a null input
            // with keys whose texts are "n" and "h" gives "nh".
            val label = input ?: keys.joinToString("") { it.text }
            val results = ArrayList<Candidate>()
            // Rows come back in rowid order, so table order decides the order of the results
            // before any later sorting.
            val sql = StringBuilder("SELECT rowid, word, romanization FROM lexicon_core WHERE anchors = ").append(anchors).append(
                " AND char_count = ").append(count).append(" ORDER BY rowid LIMIT ").append(max).append(";").toString()
            val database: SQLiteDatabase = DatabaseHolder.sharedDatabase
            // use closes the cursor even when a column read throws.
            database.rawQuery(sql, null).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val word = cursor.getString(1)
                    val romanization = cursor.getString(2)
                    results.add(Candidate(word = word, romanization = romanization, input = label, mark = label, id = id.toLong()))
                }
            }
            return results
        }

        @JvmStatic
        fun queryByAnchorsWithDefaults(keys: List<InputKey>, input: String?, limit: Int?, mask: Int): List<Candidate> {
            // The mask clears arguments before the call: bit 2 drops the input, so the label is
            // built from the keys, and bit 4 drops the limit, so the default of 100 applies. Mask
            // 6 drops both, and mask 2 keeps only the caller's limit.
            return queryByAnchors(keys, if ((mask and 2) != 0) null else input, if ((mask and 4) != 0) null else limit)
        }

        @JvmStatic
        fun queryBySpelling(spellKeys: List<InputKey>, complexity: Long, input: String, display: String?, limit: Int?): ArrayList<Candidate> {
            val spell = KeyCodes.encode(spellKeys)
            // A null limit becomes LIMIT -1, which SQLite treats as no upper bound.
            val max = if (limit != null) limit.toLong() else -1L
            val results = ArrayList<Candidate>()
            val sql = StringBuilder("SELECT rowid, word, romanization FROM lexicon_core WHERE spell = ").append(spell).append(
                " AND complexity = ").append(complexity).append(" ORDER BY rowid LIMIT ").append(max).append(";").toString()
            val database: SQLiteDatabase = DatabaseHolder.sharedDatabase
            database.rawQuery(sql, null).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val word = cursor.getString(1)
                    val romanization = cursor.getString(2)
                    // The label is computed per row only when display is null, so rows can carry
                    // different marks.
                    val label = display ?: Romanization.plainForm(romanization)
                    results.add(Candidate(word = word, romanization = romanization, input = input, mark = label, id = id.toLong()))
                }
            }
            return results
        }
    }

    /**
     * Builds the base list from letter keys only, then picks one of four filters: neither
     * separators nor special keys returns the base list unchanged; special keys alone filter by
     * romanization initials; separators plus special keys keep candidates whose romanization
     * prefixes the typed key form; separators alone match syllables against the
     * apostrophe-separated parts.
     */
    suspend fun candidatesFor(keys: List<InputKey>, syllableOptions: List<List<Syllable>>): List<Candidate> {
        val primaryKeys = ArrayList<InputKey>()
        for (key in keys) {
            if (key.isLetter) {
                primaryKeys.add(key)
            }
        }
        val firstOption = syllableOptions.firstOrNull()
        val firstSyllable = if (firstOption != null) firstOption.firstOrNull() else null
        // The key count of the first syllable of the first option decides the gathering strategy;
        // zero means there are no syllable options to use.
        val syllableKeyCount = if (firstSyllable != null) firstSyllable.keys.size else 0
        val found: List<Candidate>
        if (syllableKeyCount == 0) {
            // With no syllables, raw spelling matches come first, then prefix candidates over the
            // letter keys.
            val fallback = SpellingMatches.rawCandidates(keys)
            val input = primaryKeys.joinToString("") { it.text }
            found = fallback + prefixCandidates(primaryKeys, input, null)
        } else if ((syllableKeyCount != 1 || primaryKeys.size <= 1) && primaryKeys.size == keys.size) {
            found = suggest(primaryKeys, syllableOptions, null)
        } else {
            val suggested = suggest(primaryKeys, syllableOptions, null)
            val input = primaryKeys.joinToString("") { it.text }
            found = suggested + prefixCandidates(primaryKeys, input, null)
        }
        val hasSeparator = keys.any { it == InputKey.SEPARATOR }
        val hasSpecial = keys.any { it.isSpecial() || InputKey.SPECIAL_KEYS.contains(it) }
        if (!hasSeparator) {
            if (!hasSpecial) {
                return found
            }
            // typed includes the non-letter keys, and extraLabels holds their texts in order; both
            // are used to relabel kept candidates.
            val typed = keys.joinToString("") { it.text }
            val otherKeys = ArrayList<InputKey>()
            for (key in keys) {
                if (!key.isLetter) {
                    otherKeys.add(key)
                }
            }
            val extraLabels = otherKeys.joinToString("") { it.text }
            // The typed key form and its initials are compared against each candidate's simplified
            // romanization.
            val typedKey = Romanization.keyForm(typed)
            val typedInitials = Romanization.initials(typedKey)
            val matches = ArrayList<Candidate>()
            for (candidate in found) {
                val romanization = candidate.romanization
                val input = candidate.input
                var consumed = candidate.consumedCount
                val simplified = Romanization.simplified(romanization)
                val adjusted: Candidate?
                if (simplified.startsWith(typedKey)) {
                    adjusted = candidate.withInput(typed)
                } else {
                    val candidateInitials = Romanization.initials(simplified)
                    // The pair of initial counts, typed versus candidate, picks one of the rules
                    // below; any other pair falls through to a plain prefix test.
                    val lengths = Pair(typedInitials.length, candidateInitials.length)
                    if (lengths == Pair(1, 1)) {
                        adjusted = if (typedInitials == candidateInitials) {
                            // (1,1): with equal initials, the candidate is kept only if the
                            // character of typedKey at index consumed is a tone mark, and the
                            // special-key texts are appended to its input.
                            val next = typedKey.drop(consumed).firstOrNull()
                            if (next != null && CharChecks.isToneMark(next)) candidate.withInput(input + extraLabels) else null
                        } else {
                            null
                        }
                    } else if (lengths == Pair(1, 2)) {
                        // (1,2): a trailing tone mark requires the candidate initials to end with
                        // the typed initial and a tone mark at index consumed; otherwise the
                        // candidate initials only need to start with the typed one.
                        val last = typedKey.lastOrNull()
                        adjusted = if (last != null && CharChecks.isToneMark(last)) {
                            if (candidateInitials.endsWith(typedInitials)) {
                                val next = typedKey.drop(consumed).firstOrNull()
                                if (next != null && CharChecks.isToneMark(next)) candidate.withInput(typed) else null
                            } else {
                                null
                            }
                        } else if (candidateInitials.startsWith(typedInitials)) {
                            candidate.withInput(input + extraLabels)
                        } else {
                            null
                        }
                    } else if (lengths == Pair(2, 1)) {
                        // (2,1): the candidate's single initial must open the typed initials, and
                        // a tone mark must follow what it consumed.
                        adjusted = if (typedInitials.startsWith(candidateInitials)) {
                            val next = typedKey.drop(consumed).firstOrNull()
                            if (next != null && CharChecks.isToneMark(next)) {
                                // Leading primary keys followed by the special keys right after them
                                val leading = ArrayList<InputKey>()
                                // For example, keys letter, letter, non-letter, letter give the
                                // first three keys as the new input.
                                for (key in keys) {
                                    if (!key.isLetter) {
                                        break
                                    }
                                    leading.add(key)
                                }
                                for (key in keys.drop(leading.size)) {
                                    if (key.isLetter) {
                                        break
                                    }
                                    leading.add(key)
                                }
                                candidate.withInput(leading.joinToString("") { it.text })
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else if (lengths == Pair(2, 2)) {
                        // (2,2): equal initials are required. With a trailing tone mark, the
                        // candidate must consume all but the last two characters; a five-character
                        // typedKey needs consumed 3.
                        adjusted = if (typedInitials == candidateInitials) {
                            val last = typedKey.lastOrNull()
                            if (last != null && CharChecks.isToneMark(last)) {
                                if (consumed == typedKey.length - 2) candidate.withInput(typed) else null
                            } else {
                                // Without a tone mark, the character one past the consumed count
                                // must equal the last typed initial.
                                consumed++
                                if (typedKey.drop(consumed).firstOrNull() ==
                                    typedInitials.lastOrNull()) {
                                    candidate.withInput(input + extraLabels)
                                } else {
                                    null
                                }
                            }
                        } else {
                            null
                        }
                    } else if (typed.startsWith(simplified)) {
                        // For other pairs, typed text that starts with the simplified form is
                        // kept, relabelled to that form.
                        adjusted = candidate.withInput(simplified)
                    } else {
                        adjusted = null
                    }
                }
                if (adjusted != null) {
                    matches.add(adjusted)
                }
            }
            // Filtered results are re-sorted with CandidateOrder(16), so the base order is not
            // kept.
            return matches.sortedWith(CandidateOrder(16))
        } else if (hasSpecial) {
            val typed = keys.joinToString("") { it.text }
            val typedKey = Romanization.keyForm(typed)
            val matches = ArrayList<Candidate>()
            for (candidate in found) {
                val romanization = candidate.romanization
                // With both separators and special keys, only candidates whose romanization is a
                // prefix of the typed key form survive.
                val adjusted = if (!typedKey.startsWith(romanization)) null else candidate.withInput(typed)
                if (adjusted != null) {
                    matches.add(adjusted)
                }
            }
            return matches
        }
        val startsWithSeparator = keys.firstOrNull() == InputKey.SEPARATOR
        val endsWithSeparator = keys.lastOrNull() == InputKey.SEPARATOR
        // Input that begins with a separator yields no candidates.
        if (startsWithSeparator) {
            return emptyList()
        }
        val separatorCount = keys.count { it == InputKey.SEPARATOR }
        val size = keys.size
        val typed = keys.joinToString("") { it.text }
        // Empty pieces are dropped, so "a''b" gives the parts "a" and "b", the same as "a'b".
        val parts = ArrayList<String>()
        for (part in typed.split('\'')) {
            if (part.length > 0) {
                parts.add(part)
            }
        }
        val matches = ArrayList<Candidate>()
        for (candidate in found) {
            val romanization = candidate.romanization
            val input = candidate.input
            val consumed = candidate.consumedCount
            // Each candidate's plain romanization is split at spaces, so it always yields at least
            // one syllable.
            val syllables = Romanization.plainForm(romanization).split(' ')
            val adjusted: Candidate? = run match@{
                // Syllables that equal the typed parts one for one are kept with the whole typed
                // text as input.
                if (syllables == parts) {
                    return@match candidate.withInput(typed)
                }
                if (separatorCount == 1) {
                    if (endsWithSeparator) {
                        // With one trailing separator, only a one-syllable candidate that consumed
                        // every key but that separator is kept.
                        return@match if (syllables.size == 1 && consumed == size - 1) candidate.withInput(typed) else null
                    }
                    when (syllables.size) {
                        1 -> {
                            val firstPart = parts.firstOrNull()
                            // A one-syllable candidate must have consumed exactly the first part,
                            // and its input gains an apostrophe.
                            return@match if (firstPart != null && consumed == firstPart.length) candidate.withInput(input + "'") else null
                        }
                        2 -> {
                            // Two syllables are accepted when there are three keys or the first
                            // syllable equals the first part. Otherwise the first part must be one
                            // letter matching the first syllable's head, and the last part must
                            // start with the last syllable; for example, syllables "xi","an" fit
                            // the parts "x","ang".
                            val startsWith = if (size != 3 && syllables.first() != parts.first()) {
                                val firstPart = parts.firstOrNull()
                                if (firstPart != null && firstPart.length == 1) {
                                    val partHead = parts.firstOrNull()?.firstOrNull()
                                    val syllableHead = syllables.firstOrNull()?.firstOrNull()
                                    if (partHead == syllableHead) {
                                        val lastSyllable = syllables.lastOrNull()
                                        if (lastSyllable != null) {
                                            val lastPart = parts.lastOrNull()
                                            if (lastPart != null) lastPart.startsWith(lastSyllable) else false
                                        } else {
                                            false
                                        }
                                    } else {
                                        false
                                    }
                                } else {
                                    false
                                }
                            } else {
                                true
                            }
                            return@match if (startsWith) candidate.withInput(input + "'") else null
                        }
                        else -> return@match null
                    }
                }
                if (separatorCount == 2 && endsWithSeparator) {
                    // With two separators and one of them trailing, a two-syllable candidate must
                    // consume all but two keys and pass the same head test, except that the last
                    // part must equal the last syllable exactly.
                    val syllableCount = syllables.size
                    if (syllableCount != 1) {
                        if (syllableCount == 2 && consumed == size - 2) {
                            val same = if (size != 4 && syllables.first() != parts.first()) {
                                val firstPart = parts.firstOrNull()
                                if (firstPart != null && firstPart.length == 1) {
                                    val partHead = parts.firstOrNull()?.firstOrNull()
                                    val syllableHead = syllables.firstOrNull()?.firstOrNull()
                                    if (partHead == syllableHead) {
                                        parts.lastOrNull() == syllables.lastOrNull()
                                    } else {
                                        false
                                    }
                                } else {
                                    false
                                }
                            } else {
                                true
                            }
                            if (same) {
                                return@match candidate.withInput(typed)
                            }
                        }
                    } else {
                        val firstPart = parts.firstOrNull()
                        // A one-syllable candidate here must have consumed exactly the first part.
                        if (firstPart != null && consumed == firstPart.length) {
                            return@match candidate.withInput(input + "'")
                        }
                    }
                    return@match null
                }
                // Three typed parts: match by how many syllables the candidate covers
                if (separatorCount == 2 && size == 5 && parts.size == 3 || separatorCount == 3 && size == 6 && parts.size == 3) {
                    return@match when (syllables.size) {
                        // The count of appended apostrophes matches the syllables covered: one
                        // syllable gets one, two get two, and three take the full typed text.
                        1 -> if (consumed == 1) candidate.withInput(input + "'") else null
                        2 -> if (consumed == 2) candidate.withInput(input + "''") else null
                        3 -> candidate.withInput(typed)
                        else -> null
                    }
                }
                val partCount = parts.size
                var syllableCount = syllables.size
                // A candidate that covers fewer syllables than there are parts must match each
                // covered part exactly. It gets one apostrophe fewer than its syllable count, so
                // two matching syllables of three parts add one apostrophe.
                if (syllableCount < partCount) {
                    if ((0 until syllableCount).all { syllables[it] == parts[it] }) {
                        syllableCount--
                        return@match candidate.withInput(input + "'".repeat(syllableCount))
                    }
                    return@match null
                }
                null
            }
            if (adjusted != null) {
                matches.add(adjusted)
            }
        }
        // Any match here ends the search, sorted by CandidateOrder(17); the head-letter query
        // below runs only when nothing matched.
        if (!matches.isEmpty()) {
            return matches.sortedWith(CandidateOrder(17))
        }
        // Split the keys into groups at each separator
        val groups = ArrayList<List<InputKey>>()
        var current = ArrayList<InputKey>()
        for (key in keys) {
            if (key == InputKey.SEPARATOR) {
                // Consecutive separators create no empty group.
                if (!current.isEmpty()) {
                    groups.add(current)
                    current = ArrayList()
                }
                continue
            }
            current.add(key)
        }
        if (!current.isEmpty()) {
            groups.add(current)
        }
        val groupHeads = ArrayList<InputKey>()
        val groupCount = groups.size
        var index = 0
        while (index < groupCount) {
            val group = groups[index]
            index++
            val head = group.firstOrNull()
            if (head != null) {
                groupHeads.add(head)
            }
        }
        val headCount = groupHeads.size
        // Mask 6 drops both input and limit, so up to 100 rows come back, labelled by the head
        // keys.
        val byHeads = queryByAnchorsWithDefaults(groupHeads, null, null, 6)
        val headMatches = ArrayList<Candidate>()
        for (candidate in byHeads) {
            // Here each syllable is converted to plain form after splitting, rather than before.
            val syllables = candidate.romanization.split(' ').map { Romanization.plainForm(it) }
            val adjusted = if (syllables.size == headCount) {
                val allMatch = (0 until headCount).all {
                    val part = parts[it]
                    val syllable = syllables[it]
                    // A one-letter part only has to open its syllable, while longer parts must
                    // equal it; so "x'an" matches the syllables "xi an".
                    if (part.length == 1) syllable.startsWith(part) else syllable == part
                }
                if (allMatch) candidate.withInput(typed) else null
            } else {
                null
            }
            if (adjusted != null) {
                headMatches.add(adjusted)
            }
        }
        return headMatches
    }

    /**
     * Queries anchors for every prefix of the keys, longest first, up to 300 rows per prefix
     * without a limit or 100 with one. Prefixes longer than nine keys add nothing, and each prefix
     * contributes at most 50 candidates after sorting.
     */
    suspend fun prefixCandidates(keys: List<InputKey>, input: String, limit: Int?): List<Candidate> {
        val empty = emptyList<Candidate>()
        val count = keys.size
        if (count <= 0) {
            return empty
        }
        val perQuery = if (limit == null) 300 else 100
        val results = ArrayList<Candidate>()
        for (length in count downTo 1) {
            // Once the coroutine is cancelled, later prefixes contribute nothing, but the loop
            // still finishes.
            val active = coroutineContext.isActive
            val matches: List<Candidate> = if (active && length <= 9) {
                val found = queryByAnchorsWithDefaults(keys.take(length), null, perQuery, 2)
                val rewritten = found.map { match ->
                    var value = match
                    if (count > 1) {
                        val consumed = value.consumedCount
                        val romanization = value.romanization
                        // Only candidates that left keys over are considered for rewriting, and
                        // only when there are at least two keys.
                        if (consumed != count) {
                            val rewriter = CandidateRewriter()
                            rewriter.candidate = value
                            rewriter.input = input
                            // The rewriter runs only if one of the conditions below reads
                            // lazyValue.value.
                            val lazyValue = lazy(rewriter)
                            if (Romanization.joined(romanization).startsWith(input)) {
                                value = lazyValue.value as Candidate
                            } else {
                                val lastSyllable = romanization.split(' ').lastOrNull()
                                if (lastSyllable != null) {
                                    val builder = StringBuilder()
                                    for (ch in lastSyllable) {
                                        if (!CharChecks.isToneMark(ch)) {
                                            builder.append(ch)
                                        }
                                    }
                                    val bare = builder.toString()
                                    // The remaining keys start at the last consumed one; with keys
                                    // a, b, c and consumed 2, they are b, c.
                                    val remaining = keys.drop(value.consumedCount - 1)
                                    if (remaining.size <= 6) {
                                        // An exact spelling of the remaining keys must equal the
                                        // tone-free last syllable. Without one, the syllable only
                                        // needs to start with the keys' joined text.
                                        val exact = Segmenter.exactSpelling(remaining)
                                        if (exact != null) {
                                            if (bare == exact) {
                                                value = lazyValue.value as Candidate
                                            }
                                        } else if (bare.startsWith(remaining.joinToString("") { it.text })) {
                                            value = lazyValue.value as Candidate
                                        }
                                    }
                                }
                            }
                        }
                    }
                    value
                }
                rewritten.sorted().take(50)
            } else {
                empty
            }
            results.addAll(matches)
        }
        // distinctBy keeps the first copy, which comes from the longest prefix, before the final
        // natural sort.
        return results.distinctBy { it.entryKey }.sorted()
    }

    /**
     * Options whose input length equals keyCount take priority. A single-syllable option is
     * queried once; a longer option is queried for each of its prefixes from full length down,
     * skipping prefixes over nine syllables.
     */
    suspend fun syllableCandidates(keyCount: Int, syllableOptions: List<List<Syllable>>, limit: Int?): List<Candidate> {
        val empty = emptyList<Candidate>()
        val matching = ArrayList<List<Syllable>>()
        for (option in syllableOptions) {
            if (Schemes.inputLength(option) == keyCount) {
                matching.add(option)
            }
        }
        if (!matching.isEmpty()) {
            val results = ArrayList<Candidate>()
            for (option in matching) {
                val active = coroutineContext.isActive
                val found: List<Candidate> = if (active) {
                    when (option.size) {
                        0 -> empty
                        1 -> queryBySpelling(Schemes.spellKeys(option), Schemes.complexityOf(option),
                            Schemes.inputOf(option), Schemes.joinedText(option), limit)
                        else -> {
                            val partial = ArrayList<Candidate>()
                            for (length in option.size downTo 1) {
                                val stillActive = coroutineContext.isActive
                                val part: List<Candidate> = if (stillActive && length <= 9) {
                                    val prefix = option.take(length)
                                    queryBySpelling(Schemes.spellKeys(prefix), Schemes.complexityOf(prefix),
                                        Schemes.inputOf(prefix), Schemes.joinedText(prefix), limit)
                                } else {
                                    empty
                                }
                                partial.addAll(part)
                            }
                            partial
                        }
                    }
                } else {
                    empty
                }
                results.addAll(found)
            }
            return results
        }
        // If no option covers exactly keyCount keys, every option of up to nine syllables is
        // queried whole.
        val results = ArrayList<Candidate>()
        for (option in syllableOptions) {
            val active = coroutineContext.isActive
            results.addAll(
                if (active && option.size <= 9) {
                    queryBySpelling(Schemes.spellKeys(option), Schemes.complexityOf(option), Schemes.inputOf(option),
                        Schemes.joinedText(option), limit)
                } else {
                    empty
                })
        }
        return results
    }

    suspend fun suggest(keys: List<InputKey>, syllableOptions: List<List<Syllable>>, limit: Int?): List<Candidate> {
        val empty = emptyList<Candidate>()
        // A search that starts after cancellation returns nothing.
        if (!coroutineContext.isActive) {
            return empty
        }
        val keyCount = keys.size
        val typed = keys.joinToString("") { it.text }
        // The anchor query over all keys is labelled with the typed text.
        val anchored = queryByAnchors(keys, typed, limit)
        val bySyllables = syllableCandidates(keyCount, syllableOptions, limit)
        // Broader searches only run when nothing covers all keys
        val expand = if (keyCount > 2 && keyCount < 25) {
            // The broader searches run for 3 to 24 keys. They run when a wildcard sits at either
            // end; otherwise only when no syllable candidate consumed every key and no option
            // spans exactly keyCount keys. For example, five plain keys with an option covering
            // all five skip them.
            val edge = InputKey.WILDCARD
            if (keys.lastOrNull() != edge && keys.firstOrNull() != edge) {
                if (bySyllables.any { it.consumedCount == keyCount }) {
                    false
                } else {
                    !syllableOptions.any { Schemes.inputLength(it) == keyCount }
                }
            } else {
                true
            }
        } else {
            false
        }
        // The per-query row cap is larger when the caller sets no limit.
        val perQuery = if (limit == null) 500 else 200
        val extended: List<Candidate> = if (!expand) {
            empty
        } else {
            val collected = ArrayList<Candidate>()
            for (option in syllableOptions) {
                val active = coroutineContext.isActive
                val found: List<Candidate> = if (active) {
                    val size = option.size
                    // Options that consume every key leave no next key and add nothing.
                    if (size > 0 && size <= 9) {
                        val remaining = keys.drop(Schemes.inputLength(option))
                        val nextKey = remaining.firstOrNull()
                        if (nextKey != null) {
                            val optionKeys = Schemes.keysOf(option)
                            val withRemaining = optionKeys + remaining
                            val withNext = optionKeys + nextKey
                            val spelled = option.joinToString(" ") { it.text }
                            val display = Schemes.joinedText(option) + " " +
                                remaining.joinToString("") { it.text }
                            val remainingHeads = ArrayList<Char>()
                            for (key in remaining) {
                                // An ALTERNATE key contributes the first character of the BASE key
                                // text.
                                val head = (if (key == InputKey.ALTERNATE) InputKey.BASE.text else key.text).firstOrNull()
                                if (head != null) {
                                    remainingHeads.add(head)
                                }
                            }
                            val spelledMatches = ArrayList<Candidate>()
                            for (candidate in queryByAnchorsWithDefaults(withRemaining, null, perQuery, 2)) {
                                val plain = Romanization.plainForm(candidate.romanization)
                                val match = if (plain.startsWith(spelled)) {
                                    val tailHeads = ArrayList<Char>()
                                    // With spelled "ni" and plain form "ni hao ma", the tail " hao
                                    // ma" splits into "", "hao" and "ma". The empty piece has no
                                    // head, leaving 'h','m' to compare with the remaining keys'
                                    // heads.
                                    for (part in plain.drop(spelled.length).split(' ')) {
                                        val head = part.firstOrNull()
                                        if (head != null) {
                                            tailHeads.add(head)
                                        }
                                    }
                                    if (tailHeads == remainingHeads) {
                                        Candidate(word = candidate.word, romanization = candidate.romanization, input = typed, mark = display, id = candidate.id)
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                                if (match != null) {
                                    spelledMatches.add(match)
                                }
                            }
                            // Only a leading ALTERNATE key is relabelled here, unlike the head
                            // list above, which maps every ALTERNATE key.
                            val labels = remaining.mapIndexed { index, key ->
                                if (index == 0 && key == InputKey.ALTERNATE) InputKey.BASE.text else key.text
                            }
                            val spelledWithLabels = spelled + " " + labels.joinToString("")
                            val headMatches = ArrayList<Candidate>()
                            for (candidate in queryByAnchorsWithDefaults(withNext, null, perQuery, 2)) {
                                // The second query anchors only the option plus the next key, and
                                // keeps rows whose plain form continues the spelled syllables with
                                // the remaining labels.
                                val match = if (!Romanization.plainForm(candidate.romanization).startsWith(spelledWithLabels)) {
                                    null
                                } else {
                                    Candidate(word = candidate.word, romanization = candidate.romanization, input = typed, mark = display, id = candidate.id)
                                }
                                if (match != null) {
                                    headMatches.add(match)
                                }
                            }
                            spelledMatches + headMatches
                        } else {
                            empty
                        }
                    } else {
                        empty
                    }
                } else {
                    empty
                }
                collected.addAll(found)
            }
            collected
        }
        val prefixMatches: List<Candidate> = if (!expand) {
            empty
        } else {
            val shorter = ArrayList<Candidate>()
            // Anchor queries for each shorter prefix, capped at 300 rows and labelled with the
            // prefix text.
            for (length in keyCount - 1 downTo 1) {
                val active = coroutineContext.isActive
                val found: List<Candidate> = if (active && length <= 9) {
                    val prefix = keys.take(length)
                    queryByAnchors(prefix, prefix.joinToString("") { it.text }, 300)
                } else {
                    empty
                }
                shorter.addAll(found)
            }
            val kept = ArrayList<Candidate>()
            for (candidate in shorter) {
                val consumed = candidate.consumedCount
                val romanization = candidate.romanization
                val remaining = keys.drop(consumed - 1)
                // The same rewrite test as in prefixCandidates applies, but with typed as the
                // input, and more than six remaining keys drops the candidate.
                val value: Candidate? = if (remaining.size <= 6) {
                    val rewriter = CandidateRewriter()
                    rewriter.candidate = candidate
                    rewriter.input = typed
                    val lazyValue = lazy(rewriter)
                    if (Romanization.joined(romanization).startsWith(typed)) {
                        lazyValue.value as Candidate
                    } else {
                        val lastSyllable = romanization.split(' ').lastOrNull()
                        if (lastSyllable != null) {
                            val builder = StringBuilder()
                            for (ch in lastSyllable) {
                                if (!CharChecks.isToneMark(ch)) {
                                    builder.append(ch)
                                }
                            }
                            val bare = builder.toString()
                            val exact = Segmenter.exactSpelling(remaining)
                            if (exact != null) {
                                if (bare == exact) lazyValue.value as Candidate else null
                            } else if (bare.startsWith(remaining.joinToString("") { it.text })) {
                                lazyValue.value as Candidate
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
                if (value != null) {
                    kept.add(value)
                }
            }
            kept
        }
        val complete = ArrayList<Candidate>()
        for (candidate in bySyllables) {
            if (candidate.consumedCount == keyCount) {
                complete.add(candidate)
            }
        }
        // Syllable candidates that cover every key are ordered by CandidateOrder(18) before
        // duplicates are removed.
        val exactMatches = complete.sortedWith(CandidateOrder(18)).distinctBy { it.entryKey }
        val partial = ArrayList<Candidate>()
        for (candidate in bySyllables) {
            if (candidate.consumedCount < keyCount) {
                partial.add(candidate)
            }
        }
        val partialSorted = partial.sorted().distinctBy { it.entryKey }
        // Raw spelling matches are added only when no syllable candidate covers every key.
        val fallback: List<Candidate> = if (!exactMatches.isEmpty()) {
            empty
        } else {
            SpellingMatches.rawCandidates(keys)
        }
        // The order of concatenation sets priority, because distinctBy keeps the first copy of
        // each entry.
        val combined = (exactMatches + fallback + anchored + extended + prefixMatches).distinctBy { it.entryKey }
        val topCombined = combined.take(10)
        val topSorted = combined.sorted().take(10)
        val topPartial = partialSorted.take(10)
        val topPartialOrdered = partialSorted.sortedWith(CandidateOrder(19)).take(10)
        // The top ten of each view come first, then the full lists. An entry keeps its earliest
        // position, so one at place 3 of combined and place 1 of topSorted stays at place 3.
        val ranked = (topCombined + topSorted + topPartial + topPartialOrdered + combined + partialSorted).distinctBy { it.entryKey }
        val best = ranked.firstOrNull()
        if (best == null) {
            // With no candidates at all, the result is plain prefix candidates under the caller's
            // limit.
            return prefixCandidates(keys, typed, limit)
        }
        // A leading candidate that covers every key ends the search.
        if (best.consumedCount >= keyCount) {
            return ranked
        }
        // Complete partial matches with a lookup over the keys they leave over
        val consumedCounts = ranked.map { it.consumedCount }.distinct()
        val completions = ArrayList<Candidate>()
        for (consumed in consumedCounts) {
            // Each distinct consumed count leaves a key tail that is split into syllables and
            // searched again with a limit of 50.
            val rest = keys.drop(consumed)
            val splits = Segmenter.split(rest)
            val found = LOOKUP.suggest(rest, splits, 50)
            val head = found.firstOrNull()
            val completed = if (head == null) {
                null
            } else {
                // The top result for the tail is joined onto the first ranked candidate with that
                // consumed count.
                ranked.first { it.consumedCount == consumed }.combine(head)
            }
            if (completed != null) {
                completions.add(completed)
            }
        }
        // At most one completion, the first after sorting, is put ahead of the ranked list.
        return completions.distinctBy { it.entryKey }.sorted().take(1) + ranked
    }
}
