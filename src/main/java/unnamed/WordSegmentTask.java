/*
 * Turns the text in one state into dictionary tokens and per-character lookup lists, and writes
 * each result into its own mutable state. The token pass trims the text and keeps only code points
 * accepted by CharChecks.isSupportedCodePoint, with duplicates removed. It builds a token for the
 * whole text, plus one token per character for multi-character input. A second pass repeats the
 * same filtering and, for 1 to 9 distinct characters, fills the entry, related, example and
 * variant states, with repeated entries merged by word. Outside that range it clears all four
 * states. Every field must be set before invoke runs.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// 公共 WordSegmentTask 分词分析任务
public final class WordSegmentTask implements Function0 {
    /**
     * Only mode 0 does any work; any other value returns Unit and leaves every state untouched.
     */
    public final byte mode;
    /**
     * textInput must be a State holding a CharSequence, and the other five fields must be
     * MutableState instances; a wrong type fails at the casts at the top of invoke.
     */
    public Object textInput;
    public Object tokens;
    public Object entries;
    public Object relatedResults;
    public Object exampleResults;
    public Object variantResults;

    public WordSegmentTask(byte mode) {
        this.mode = mode;
    }

    /**
     * Mode 0 splits the trimmed text into tokens and fills four lookup lists per character. The
     * other mode, library code, stands aside in WordSegmentTaskLibrary.
     */
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                State inputState = (State) this.textInput;
                MutableState tokenState = (MutableState) this.tokens;
                MutableState entryState = (MutableState) this.entries;
                MutableState relatedState = (MutableState) this.relatedResults;
                MutableState exampleState = (MutableState) this.exampleResults;
                MutableState variantState = (MutableState) this.variantResults;
                String text = StringsKt.trim((CharSequence) inputState.getValue()).toString();
                // The same immutable empty list clears the token state here and the four lookup
                // states in the final else branch.
                List emptyItems = CollectionsKt.emptyList();
                if (text.length() == 0) {
                    tokenState.setValue(emptyItems);
                } else {
                    // Working on code points counts a surrogate pair as one character, so each
                    // supplementary character is also tested and looked up as a single unit.
                    int[] array = text.codePoints().toArray();
                    ArrayList matched = new ArrayList();
                    for (int i : array) {
                        if (CharChecks.isSupportedCodePoint(i)) {
                            matched.add(Integer.valueOf(i));
                        }
                    }
                    // distinct keeps the order of first occurrence; for example, "abca" with every
                    // character supported gives [a, b, c].
                    List distinctChars = CollectionsKt.distinct(matched);
                    List tokenList;
                    if (distinctChars.isEmpty()) {
                        // When no character passes the filter, the single token carries the raw
                        // text and an empty list, and no dictionary lookup is made.
                        tokenList = CollectionsKt.listOf(new WordToken(text, CollectionsKt.emptyList()));
                    } else {
                        WordToken wholeToken = DictionaryQueries.tokenOf(text);
                        // The length test counts every code point, supported or not, while the
                        // limit of 9 counts only distinct supported ones. For example, three code
                        // points with two distinct supported characters give the whole-text token
                        // plus two character tokens. A single code point, or ten distinct
                        // characters, gives only the whole-text token.
                        if (CodePoints.codePointCount(text) >= 2 && distinctChars.size() <= 9) {
                            ArrayList charTokens = new ArrayList(CollectionsKt.collectionSizeOrDefault(distinctChars, 10));
                            Iterator iterator = distinctChars.iterator();
                            while (iterator.hasNext()) {
                                int codePoint = ((Number) iterator.next()).intValue();
                                charTokens.add(DictionaryQueries.tokenOf(new String(Character.toChars(codePoint))));
                            }
                            tokenList = CollectionsKt.plus(CollectionsKt.listOf(wholeToken), charTokens);
                        } else {
                            tokenList = CollectionsKt.listOf(wholeToken);
                        }
                    }
                    tokenState.setValue(tokenList);
                }
                // The filtering is repeated because the first list exists only inside the earlier
                // else branch. It also runs for empty text, which yields an empty list and so
                // reaches the clearing branch.
                int[] array2 = text.codePoints().toArray();
                ArrayList matched2 = new ArrayList();
                for (int i2 : array2) {
                    if (CharChecks.isSupportedCodePoint(i2)) {
                        matched2.add(Integer.valueOf(i2));
                    }
                }
                List distinctCodePoints = CollectionsKt.distinct(matched2);
                // This uses the same 1 to 9 limit as the token pass, so with 10 or more distinct
                // characters the token state is filled but all four lookup states are cleared.
                if (!distinctCodePoints.isEmpty() && distinctCodePoints.size() <= 9) {
                    ArrayList chars = new ArrayList(CollectionsKt.collectionSizeOrDefault(distinctCodePoints, 10));
                    Iterator iterator = distinctCodePoints.iterator();
                    while (iterator.hasNext()) {
                        int codePoint = ((Number) iterator.next()).intValue();
                        chars.add(new String(Character.toChars(codePoint)));
                    }
                    // Until empty lists are dropped further down, entryLists lines up with chars
                    // by index, one result list per character.
                    ArrayList entryLists = new ArrayList(CollectionsKt.collectionSizeOrDefault(chars, 10));
                    for (Object o : chars) {
                        String ch = (String) o;
                        // A character with no entries is retried in its traditional form.
                        // The related, example and variant lookups use the same fallback.
                        ArrayList found = DictionaryQueries.entriesFor(ch);
                        if (found.isEmpty()) {
                            found = DictionaryQueries.entriesFor(CodePoints.toTraditionalChinese(ch));
                        }
                        entryLists.add(found);
                    }
                    ArrayList mergedLists = new ArrayList(CollectionsKt.collectionSizeOrDefault(entryLists, 10));
                    for (Object o : entryLists) {
                        List group = (List) o;
                        // Empty groups pass through unchanged and are removed only by the
                        // non-empty filter after the loop.
                        if (!group.isEmpty()) {
                            ArrayList words = new ArrayList(CollectionsKt.collectionSizeOrDefault(group, 10));
                            Iterator groupIterator = group.iterator();
                            while (groupIterator.hasNext()) {
                                words.add(((DictEntry) groupIterator.next()).word);
                            }
                            List distinctWords = CollectionsKt.distinct(words);
                            // Equal sizes mean every word in the group is unique, so the group is
                            // kept as it is; merging happens only when a word repeats.
                            if (distinctWords.size() != group.size()) {
                                // 合并同一词条
                                ArrayList merged = new ArrayList();
                                // Merged groups list each word once, in the order of its first
                                // appearance in the group.
                                for (String word : (List<String>) distinctWords) {
                                    ArrayList sameWord = new ArrayList();
                                    for (Object entry : group) {
                                        if (Intrinsics.areEqual(((DictEntry) entry).word, word)) {
                                            sameWord.add(entry);
                                        }
                                    }
                                    int count = sameWord.size();
                                    DictEntry mergedEntry;
                                    if (count != 0) {
                                        if (count != 1) {
                                            // A merged entry keeps the id, info and extra of the
                                            // first match, joins the distinct non-null definitions
                                            // with ", " and the distinct non-null notes with a
                                            // space. For example, definitions "x", "y", "x" become
                                            // "x, y".
                                            DictEntry firstEntry = (DictEntry) CollectionsKt.first(sameWord);
                                            ArrayList definitions = new ArrayList();
                                            for (Object entry : sameWord) {
                                                String definition = ((DictEntry) entry).definition;
                                                if (definition != null) {
                                                    definitions.add(definition);
                                                }
                                            }
                                            String joinedDefinitions = String.join(", ", CollectionsKt.distinct(definitions));
                                            ArrayList notes = new ArrayList();
                                            for (Object entry : sameWord) {
                                                String note = ((DictEntry) entry).note;
                                                if (note != null) {
                                                    notes.add(note);
                                                }
                                            }
                                            String joinedNotes = String.join(" ", CollectionsKt.distinct(notes));
                                            mergedEntry = new DictEntry(firstEntry.id, word, firstEntry.info, joinedDefinitions, joinedNotes, firstEntry.extra);
                                        } else {
                                            // A word that occurs once keeps its original entry
                                            // object without rebuilding it.
                                            mergedEntry = (DictEntry) CollectionsKt.first(sameWord);
                                        }
                                    } else {
                                        mergedEntry = null;
                                    }
                                    if (mergedEntry != null) {
                                        merged.add(mergedEntry);
                                    }
                                }
                                group = merged;
                            }
                        }
                        mergedLists.add(group);
                    }
                    ArrayList nonEmptyEntries = new ArrayList();
                    for (Object o : mergedLists) {
                        // XOR with true negates isEmpty, so only characters that found something
                        // stay; after this, the outer list no longer lines up with chars by index.
                        if (((List) o).isEmpty() ^ true) {
                            nonEmptyEntries.add(o);
                        }
                    }
                    entryState.setValue(nonEmptyEntries);
                    ArrayList relatedLists = new ArrayList(CollectionsKt.collectionSizeOrDefault(chars, 10));
                    for (Object o : chars) {
                        String ch = (String) o;
                        // Related results use the same traditional-form retry as entries, but they
                        // are not merged by word.
                        ArrayList found = DictionaryQueries.relatedFor(ch);
                        if (found.isEmpty()) {
                            found = DictionaryQueries.relatedFor(CodePoints.toTraditionalChinese(ch));
                        }
                        relatedLists.add(found);
                    }
                    ArrayList nonEmptyRelated = new ArrayList();
                    for (Object o : relatedLists) {
                        if (((List) o).isEmpty() ^ true) {
                            nonEmptyRelated.add(o);
                        }
                    }
                    relatedState.setValue(nonEmptyRelated);
                    ArrayList exampleLists = new ArrayList(CollectionsKt.collectionSizeOrDefault(chars, 10));
                    for (Object o : chars) {
                        String ch = (String) o;
                        // Examples follow the same lookup, retry and non-empty filtering as
                        // related results.
                        ArrayList found = DictionaryQueries.examplesFor(ch);
                        if (found.isEmpty()) {
                            found = DictionaryQueries.examplesFor(CodePoints.toTraditionalChinese(ch));
                        }
                        exampleLists.add(found);
                    }
                    ArrayList nonEmptyExamples = new ArrayList();
                    for (Object o : exampleLists) {
                        if (((List) o).isEmpty() ^ true) {
                            nonEmptyExamples.add(o);
                        }
                    }
                    exampleState.setValue(nonEmptyExamples);
                    ArrayList variantLists = new ArrayList(CollectionsKt.collectionSizeOrDefault(chars, 10));
                    for (Object o : chars) {
                        String ch = (String) o;
                        // Variants are the last of the four lookups; each state is set as soon as
                        // its own list is ready, in the order entries, related, examples,
                        // variants.
                        ArrayList found = DictionaryQueries.variantsFor(ch);
                        if (found.isEmpty()) {
                            found = DictionaryQueries.variantsFor(CodePoints.toTraditionalChinese(ch));
                        }
                        variantLists.add(found);
                    }
                    ArrayList nonEmptyVariants = new ArrayList();
                    for (Object o : variantLists) {
                        if (((List) o).isEmpty() ^ true) {
                            nonEmptyVariants.add(o);
                        }
                    }
                    variantState.setValue(nonEmptyVariants);
                } else {
                    // 置位清空
                    entryState.setValue(emptyItems);
                    // Clearing all four lookup states keeps lists from an earlier, longer input
                    // from showing alongside the new tokens.
                    relatedState.setValue(emptyItems);
                    exampleState.setValue(emptyItems);
                    variantState.setValue(emptyItems);
                }
                return Unit.INSTANCE;
            default:
                // The library mode stands aside in WordSegmentTaskLibrary.
                return Unit.INSTANCE;
        }
    }
}
