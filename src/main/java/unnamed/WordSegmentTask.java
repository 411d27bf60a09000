package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 公共 WordSegmentTask 分词分析任务
public final class WordSegmentTask implements TaskCallback {
    public final byte mode;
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
     * Mode 0 splits the trimmed text into tokens and fills four lookup lists per character. Any
     * other mode rebinds a node.
     */
    @Override
    public final Object execute() {
        switch (this.mode) {
            case 0:
                ReadableState inputState = (FlowState) this.textInput;
                FlowState tokenState = (FlowState) this.tokens;
                FlowState entryState = (FlowState) this.entries;
                FlowState relatedState = (FlowState) this.relatedResults;
                FlowState exampleState = (FlowState) this.exampleResults;
                FlowState variantState = (FlowState) this.variantResults;
                String text = StringUtils.trim((String) inputState.getValue()).toString();
                EmptyItems emptyItems = EmptyItems.INSTANCE;
                // Empty text gets EmptyItems as its token list. It also has no code points, so the
                // four lookup lists below are cleared too.
                if (text.length() == 0) {
                    tokenState.setValue(emptyItems);
                } else {
                    int[] array = text.codePoints().toArray();
                    ArrayList matched = new ArrayList();
                    for (int i : array) {
                        if (CharUtils.isSupportedCodePoint(i)) {
                            matched.add(Integer.valueOf(i));
                        }
                    }
                    List distinctChars = CollectionUtils.distinct(matched);
                    List tokenList;
                    // When no code point is supported, the whole text becomes a single token and
                    // no per-character tokens are made.
                    if (distinctChars.isEmpty()) {
                        tokenList = ListUtils.listOf(new WordToken(text, null, null, 14));
                    } else {
                        WordToken wholeToken = PathResult.tokenOf(text);
                        // Per-character tokens are added only for texts of at least two characters
                        // with at most nine distinct supported code points. E.g. supported code
                        // points A, B, A, C give the whole-text token plus three single-character
                        // tokens.
                        if (TextHelper.charCount(text) >= 2 && distinctChars.size() <= 9) {
                            ArrayList charTokens = new ArrayList(IterableUtils.sizeOrDefault(distinctChars, 10));
                            Iterator iterator = distinctChars.iterator();
                            while (iterator.hasNext()) {
                                int codePoint = ((Number) iterator.next()).intValue();
                                charTokens.add(PathResult.tokenOf(new String(Character.toChars(codePoint))));
                            }
                            tokenList = CollectionUtils.plus(ListUtils.listOf(wholeToken), charTokens);
                        } else {
                            tokenList = ListUtils.listOf(wholeToken);
                        }
                    }
                    tokenState.setValue(tokenList);
                }
                // Recomputed here because the token branch's list is out of scope. The lookups
                // have the same 1-to-9 limit but not the two-character rule, so a lone supported
                // character gets lookups but no per-character token.
                int[] array2 = text.codePoints().toArray();
                ArrayList matched2 = new ArrayList();
                for (int i2 : array2) {
                    if (CharUtils.isSupportedCodePoint(i2)) {
                        matched2.add(Integer.valueOf(i2));
                    }
                }
                List distinctCodePoints = CollectionUtils.distinct(matched2);
                // Outside 1 to 9 distinct supported code points, which includes empty text, all
                // four lookup lists are reset to EmptyItems.
                if (!distinctCodePoints.isEmpty() && distinctCodePoints.size() <= 9) {
                    ArrayList chars = new ArrayList(IterableUtils.sizeOrDefault(distinctCodePoints, 10));
                    Iterator iterator = distinctCodePoints.iterator();
                    while (iterator.hasNext()) {
                        int codePoint = ((Number) iterator.next()).intValue();
                        chars.add(new String(Character.toChars(codePoint)));
                    }
                    ArrayList entryLists = new ArrayList(IterableUtils.sizeOrDefault(chars, 10));
                    for (Object o : chars) {
                        String ch = (String) o;
                        // A character with no entries is retried in its TextHelper.convert form.
                        // The related, example and variant lookups use the same fallback.
                        ArrayList found = PathResult.entriesFor(ch);
                        if (found.isEmpty()) {
                            found = PathResult.entriesFor(TextHelper.convert(ch));
                        }
                        entryLists.add(found);
                    }
                    ArrayList mergedLists = new ArrayList(IterableUtils.sizeOrDefault(entryLists, 10));
                    for (Object o : entryLists) {
                        List group = (List) o;
                        if (!group.isEmpty()) {
                            ArrayList words = new ArrayList(IterableUtils.sizeOrDefault(group, 10));
                            Iterator groupIterator = group.iterator();
                            while (groupIterator.hasNext()) {
                                words.add(((DictEntry) groupIterator.next()).word);
                            }
                            List distinctWords = CollectionUtils.distinct(words);
                            // Merging runs only when a word repeats within one character's group.
                            // Groups with no repeats keep their entries as returned.
                            if (distinctWords.size() != group.size()) {
                                // 合并同一词条
                                ArrayList merged = new ArrayList();
                                for (String word : (List<String>) distinctWords) {
                                    ArrayList sameWord = new ArrayList();
                                    for (Object entry : group) {
                                        if (ObjectUtils.areEqual(((DictEntry) entry).word, word)) {
                                            sameWord.add(entry);
                                        }
                                    }
                                    int count = sameWord.size();
                                    DictEntry mergedEntry;
                                    if (count != 0) {
                                        if (count != 1) {
                                            // The merged entry keeps the first entry's id, info
                                            // and extra. Distinct non-null definitions are joined
                                            // with ", " and notes with a space, e.g. definitions
                                            // "a", "b", "a" become "a, b".
                                            DictEntry firstEntry = (DictEntry) CollectionUtils.first(sameWord);
                                            ArrayList definitions = new ArrayList();
                                            for (Object entry : sameWord) {
                                                String definition = ((DictEntry) entry).definition;
                                                if (definition != null) {
                                                    definitions.add(definition);
                                                }
                                            }
                                            String joinedDefinitions = CollectionUtils.joinToString(CollectionUtils.distinct(definitions), ", ", null, null, null, 62);
                                            ArrayList notes = new ArrayList();
                                            for (Object entry : sameWord) {
                                                String note = ((DictEntry) entry).note;
                                                if (note != null) {
                                                    notes.add(note);
                                                }
                                            }
                                            String joinedNotes = CollectionUtils.joinToString(CollectionUtils.distinct(notes), " ", null, null, null, 62);
                                            mergedEntry = new DictEntry(firstEntry.id, word, firstEntry.info, joinedDefinitions, joinedNotes, firstEntry.extra);
                                        } else {
                                            mergedEntry = (DictEntry) CollectionUtils.first(sameWord);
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
                    // Empty groups are dropped from all four outputs, so their positions no longer
                    // match the chars list.
                    ArrayList nonEmptyEntries = new ArrayList();
                    for (Object o : mergedLists) {
                        if (((List) o).isEmpty() ^ true) {
                            nonEmptyEntries.add(o);
                        }
                    }
                    entryState.setValue(nonEmptyEntries);
                    ArrayList relatedLists = new ArrayList(IterableUtils.sizeOrDefault(chars, 10));
                    for (Object o : chars) {
                        String ch = (String) o;
                        ArrayList found = PathResult.relatedFor(ch);
                        if (found.isEmpty()) {
                            found = PathResult.relatedFor(TextHelper.convert(ch));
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
                    ArrayList exampleLists = new ArrayList(IterableUtils.sizeOrDefault(chars, 10));
                    for (Object o : chars) {
                        String ch = (String) o;
                        ArrayList found = PathResult.examplesFor(ch);
                        if (found.isEmpty()) {
                            found = PathResult.examplesFor(TextHelper.convert(ch));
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
                    ArrayList variantLists = new ArrayList(IterableUtils.sizeOrDefault(chars, 10));
                    for (Object o : chars) {
                        String ch = (String) o;
                        ArrayList found = PathResult.variantsFor(ch);
                        if (found.isEmpty()) {
                            found = PathResult.variantsFor(TextHelper.convert(ch));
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
                    relatedState.setValue(emptyItems);
                    exampleState.setValue(emptyItems);
                    variantState.setValue(emptyItems);
                }
                return KotlinUnit.INSTANCE;
            default:
                // The handle is disposed and re-registered only when the holder (compared by
                // identity) or the key (compared by equality) changes. Owner, value and inputs are
                // replaced without triggering re-registration.
                Node node = (Node) this.textInput;
                Owner owner = (Owner) this.tokens;
                Holder holder = (Holder) this.entries;
                String key = (String) this.relatedResults;
                Object value = this.exampleResults;
                Object[] inputs = (Object[]) this.variantResults;
                boolean changed;
                if (node.holder != holder) {
                    node.holder = holder;
                    changed = true;
                } else {
                    changed = false;
                }
                if (!ObjectUtils.areEqual(node.key, key)) {
                    node.key = key;
                    changed = true;
                }
                node.owner = owner;
                node.value = value;
                node.inputs = inputs;
                ContextHandle contextHandle = node.handle;
                // A node with no handle just takes the new values; no registration starts here.
                if (contextHandle != null && changed) {
                    contextHandle.dispose();
                    node.handle = null;
                    node.register();
                }
                return KotlinUnit.INSTANCE;
        }
    }
}
