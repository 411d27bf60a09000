/*
 * Runs the character reverse lookups as a suspend lambda whose stateIndex picks the query. Kind 3
 * looks the typed keys up in the Cangjie or Quick code table chosen by the service's current
 * cangjieVariant. Kind 4 looks them up by Jyutping reading in the structure table, then narrows
 * the rows by the presence of separator and special keys. A caller builds one with the keys in
 * state and the service or the reading list in receiver. invoke then makes a fresh copy through
 * create and runs its invokeSuspend with Unit. Neither kind suspends: invokeSuspend returns the
 * finished candidate list in the same call, or throws.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lorvito.lorvito.LorvitoInputMethodService;
import org.lorvito.lorvito.MainActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.ReverseLookupNames.CandidateSupport;
import unnamed.ReverseLookupNames.CapturedStateFunction;
import unnamed.ReverseLookupNames.CodeTables;
import unnamed.ReverseLookupNames.Readings;
import unnamed.ReverseLookupNames.StructureRow;
import unnamed.ReverseLookupNames.ToStringTransform;

/**
 * Arity 2: invoked with a CoroutineScope and the Continuation to complete.
 */
final public class ReverseLookupQuery extends SuspendLambdaBase implements CapturedStateFunction {
    /**
     * Fixed at construction and copied by create; it picks both the create branch and the query
     * that invokeSuspend runs.
     */
    public final byte stateIndex;
    /**
     * The typed InputKeys, for both kinds.
     */
    public Object state;
    /**
     * The LorvitoInputMethodService for kind 3, and the list of Jyutping readings for kind 4.
     */
    public final Object receiver;

    public ReverseLookupQuery(Object state, Object receiver, Continuation completion, byte stateIndex) {
        super(2, completion);
        this.stateIndex = stateIndex;
        this.state = state;
        this.receiver = receiver;
    }

    public ReverseLookupQuery(Object receiver, Continuation completion, byte stateIndex) {
        super(2, completion);
        this.stateIndex = stateIndex;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        byte b = this.stateIndex;
        Object invokeSuspend = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) arg1;
        Continuation completion = (Continuation) arg2;
        // Kinds 1, 3 and 4 return what invokeSuspend returns, which is the candidate list for 3
        // and 4; every other kind runs it and returns Unit. create builds only kinds 3 and 4, so
        // any other kind throws IllegalStateException there.
        switch (b) {
            case 1:
                return ((ReverseLookupQuery) create(completion, coroutineScope)).invokeSuspend(invokeSuspend);
            case 2:
                ((ReverseLookupQuery) create(completion, coroutineScope)).invokeSuspend(invokeSuspend);
                return invokeSuspend;
            case 3:
                return ((ReverseLookupQuery) create(completion, coroutineScope)).invokeSuspend(invokeSuspend);
            case 4:
                return ((ReverseLookupQuery) create(completion, coroutineScope)).invokeSuspend(invokeSuspend);
            case 5:
                ((ReverseLookupQuery) create(completion, coroutineScope)).invokeSuspend(invokeSuspend);
                return invokeSuspend;
            default:
                ((ReverseLookupQuery) create(completion, coroutineScope)).invokeSuspend(invokeSuspend);
                return invokeSuspend;
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        byte b = this.stateIndex;
        Object obj = this.receiver;
        // A copy gets this instance's keys and receiver plus the new completion, so one instance
        // can start many runs.
        switch (b) {
            case 3:
                return new ReverseLookupQuery((List) this.state, (LorvitoInputMethodService) obj, completion, (byte) 3);
            case 4:
                return new ReverseLookupQuery((List) this.state, (List) obj, completion, (byte) 4);
        }
        throw new IllegalStateException("unknown ReverseLookupQuery kind " + b);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        try {
            // Every path either returns a list or throws, and the catch below passes any throwable
            // on unchanged.
            byte b = this.stateIndex;
            Object obj = this.receiver;
            Object invokeSuspend = Unit.INSTANCE;
            switch (b) {
                case 3: {
                    CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    SuspendLambdaBase.throwOnFailure(arg);
                    List list = (List) this.state;
                    // The variant is read on every run. Ordinal 0 reads column cangjie5, 1 reads
                    // cangjie3, 2 reads quick5 and 3 reads quick3; any other ordinal throws
                    // NoWhenBranchMatchedException.
                    int ordinal = ((CangjieVariant) ((StateFlow) ((LorvitoInputMethodService) obj).cangjieVariant.getValue()).getValue()).ordinal();
                    if (ordinal == 0) {
                        return CodeTables.load("cangjie_table", "", null, "cangjie5", "", list);
                    }
                    if (ordinal == 1) {
                        return CodeTables.load("cangjie_table", "", null, "cangjie3", "", list);
                    }
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            throw new NoWhenBranchMatchedException();
                        }
                        return CodeTables.load("quick_table", "", "", "quick3", "", list);
                    }
                    return CodeTables.load("quick_table", "", "", "quick5", "", list);
                }
                case 4: {
                    CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    SuspendLambdaBase.throwOnFailure(arg);
                    List list2 = (List) this.state;
                    List idLists = (List) obj;
                    ArrayList arrayList = new ArrayList();
                    // Only keys that Readings.isActive accepts count: letters, or nine-key digits
                    // when at least one reading is typed on the nine-key board.
                    for (Object entry : list2) {
                        if (Readings.isActive((InputKey) entry, idLists)) {
                            arrayList.add(entry);
                        }
                    }
                    // count and normalized describe the kept keys alone. If three of four typed
                    // keys are kept, count is 3 and normalized joins their three texts.
                    int count = arrayList.size();
                    String normalized = CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", new ToStringTransform((byte) 15));
                    ArrayList arrayList2 = new ArrayList();
                    for (Object idList : idLists) {
                        // A reading is tried only if it takes exactly as many keys as were kept,
                        // so readings of other lengths are dropped.
                        if (Readings.inputLength((List) idList) == count) {
                            arrayList2.add(idList);
                        }
                    }
                    ArrayList arrayList3 = new ArrayList();
                    for (Object idList : arrayList2) {
                        List ids = (List) idList;
                        // Each reading passes its spell code, letter count, nine-key flag and the
                        // kept-key text to queryStructureWords. The rows of all readings are
                        // concatenated in reading order.
                        CollectionsKt.addAll(arrayList3, StructureQueriesKt.queryStructureWords(Readings.spellCode(ids), Readings.complexity(ids), normalized, Readings.isNineKey(ids)));
                    }
                    List candidates = CollectionsKt.toList(arrayList3);
                    // If no reading yields a row, the lookup ends with an empty list before any
                    // filtering.
                    if (candidates.isEmpty()) {
                        return EmptyList.INSTANCE;
                    }
                    // Unlike normalized, this joins the texts of all typed keys, including those
                    // isActive rejected. It is the search text, and the input and mark of every
                    // result.
                    String normalizedPrefixes = CollectionsKt.joinToString(list2, "", "", "", -1, "...", new ToStringTransform((byte) 14));
                    List list3 = list2;
                    boolean z = false;
                    // isSpecial becomes true when any typed key equals SEPARATOR.
                    if (!list3.isEmpty()) {
                        Iterator it = list3.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            InputKey element = (InputKey) it.next();
                            if (element.equals(InputKey.SEPARATOR)) {
                                z = true;
                                break;
                            }
                        }
                    }
                    boolean isSpecial = z;
                    List list4 = list2;
                    boolean z2 = false;
                    // hasPinnedEntry becomes true when any typed key reports isSpecial.
                    if (!list4.isEmpty()) {
                        Iterator it2 = list4.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            InputKey element2 = (InputKey) it2.next();
                            if (element2.isSpecial()) {
                                z2 = true;
                                break;
                            }
                        }
                    }
                    boolean hasPinnedEntry = z2;
                    // There are four cases: separator and special keys, separator only, special
                    // keys only, or neither, which keeps every row.
                    if (isSpecial) {
                        if (hasPinnedEntry) {
                            // The search text is mapped by CodePoints.mapRepeatedKeys, and
                            // filteredSearch keeps only the characters that CharChecks.isToneMark
                            // accepts.
                            String normalizedSearch = CodePoints.mapRepeatedKeys(normalizedPrefixes);
                            StringBuilder searchCodes = new StringBuilder();
                            for (int i3 = 0; i3 < normalizedSearch.length(); i3++) {
                                char searchChar = normalizedSearch.charAt(i3);
                                if (CharChecks.isToneMark(searchChar)) {
                                    searchCodes.append(searchChar);
                                }
                            }
                            String filteredSearch = searchCodes.toString();
                            // This case needs exactly one accepted character; with none, or with
                            // several, the result is empty.
                            if (filteredSearch.length() == 1) {
                                Character ch = StringsKt.firstOrNull(normalizedSearch);
                                // startsWithAnchor picks the side. If the search starts with the
                                // accepted character A, a row's accepted characters must end with
                                // A; otherwise they must start with A. So search Ax keeps a row
                                // whose accepted characters are BA, and search xA keeps one whose
                                // are AB.
                                boolean startsWithAnchor = ch != null ? CharChecks.isToneMark(ch.charValue()) : false;
                                ArrayList arrayList4 = new ArrayList();
                                for (Object candidate : candidates) {
                                    String words = ((StructureRow) candidate).codes;
                                    StringBuilder candidateCodes = new StringBuilder();
                                    for (int i4 = 0; i4 < words.length(); i4++) {
                                        char codeChar = words.charAt(i4);
                                        if (CharChecks.isToneMark(codeChar)) {
                                            candidateCodes.append(codeChar);
                                        }
                                    }
                                    String codeString = candidateCodes.toString();
                                    if (startsWithAnchor ? codeString.endsWith(filteredSearch) : codeString.startsWith(filteredSearch)) {
                                        arrayList4.add(candidate);
                                    }
                                }
                                ArrayList arrayList5 = new ArrayList();
                                for (Object candidate : arrayList4) {
                                    // Each kept row becomes its lexicon_core entries with the full
                                    // typed text as input and mark; rows keep the structure
                                    // query's order.
                                    CollectionsKt.addAll(arrayList5, ReverseLookup.INSTANCE.expand(((StructureRow) candidate).word, normalizedPrefixes, normalizedPrefixes));
                                }
                                return arrayList5;
                            }
                            return EmptyList.INSTANCE;
                        }
                        // Splitting with no delimiter characters gives the whole text as one part,
                        // and the filter drops it only when it is empty. A row matches when
                        // splitting removeWordChars of its codes gives that same one-element list.
                        Iterable split = StringsKt.split(normalizedPrefixes, new char[0], false, 0);
                        ArrayList arrayList6 = new ArrayList<>();
                        for (Object part : split) {
                            if (((String) part).length() > 0) {
                                arrayList6.add(part);
                            }
                        }
                        ArrayList arrayList7 = new ArrayList();
                        for (Object candidate : candidates) {
                            if (StringsKt.split(StructureQueriesKt.removeWordChars(((StructureRow) candidate).codes), new char[0], false, 0).equals(arrayList6)) {
                                arrayList7.add(candidate);
                            }
                        }
                        ArrayList arrayList8 = new ArrayList();
                        for (Object candidate : arrayList7) {
                            CollectionsKt.addAll(arrayList8, ReverseLookup.INSTANCE.expand(((StructureRow) candidate).word, normalizedPrefixes, normalizedPrefixes));
                        }
                        return arrayList8;
                    } else if (hasPinnedEntry) {
                        // Same search text and accepted characters as in the separator case; what
                        // is kept depends on how many accepted characters there are.
                        String normalizedSearch2 = CodePoints.mapRepeatedKeys(normalizedPrefixes);
                        StringBuilder searchCodes2 = new StringBuilder();
                        for (int i5 = 0; i5 < normalizedSearch2.length(); i5++) {
                            char searchChar = normalizedSearch2.charAt(i5);
                            if (CharChecks.isToneMark(searchChar)) {
                                searchCodes2.append(searchChar);
                            }
                        }
                        String filteredSearch2 = searchCodes2.toString();
                        int length = filteredSearch2.length();
                        // With 0, or with 3 or more, accepted characters, a row matches only by
                        // prefix: its codes with separator characters removed must start with the
                        // search text.
                        if (length != 1) {
                            if (length != 2) {
                                ArrayList arrayList9 = new ArrayList();
                                for (Object candidate : candidates) {
                                    String words2 = ((StructureRow) candidate).codes;
                                    StringBuilder withoutSeparators = new StringBuilder();
                                    for (int i6 = 0; i6 < words2.length(); i6++) {
                                        char codeChar = words2.charAt(i6);
                                        if (!CandidateSupport.isSeparator(codeChar)) {
                                            withoutSeparators.append(codeChar);
                                        }
                                    }
                                    if (withoutSeparators.toString().startsWith(normalizedSearch2)) {
                                        arrayList9.add(candidate);
                                    }
                                }
                                ArrayList arrayList10 = new ArrayList();
                                for (Object candidate : arrayList9) {
                                    CollectionsKt.addAll(arrayList10, ReverseLookup.INSTANCE.expand(((StructureRow) candidate).word, normalizedPrefixes, normalizedPrefixes));
                                }
                                return arrayList10;
                            }
                            // With exactly 2, a row matches by the same prefix test or, failing
                            // that, when its accepted characters are exactly those two. For
                            // example, accepted AB in the search keeps a row whose accepted
                            // characters are AB, but not ABC.
                            ArrayList arrayList11 = new ArrayList();
                            for (Object candidate : candidates) {
                                StructureRow cand = (StructureRow) candidate;
                                String words3 = cand.codes;
                                StringBuilder withoutSeparators = new StringBuilder();
                                for (int i7 = 0; i7 < words3.length(); i7++) {
                                    char codeChar = words3.charAt(i7);
                                    if (!CandidateSupport.isSeparator(codeChar)) {
                                        withoutSeparators.append(codeChar);
                                    }
                                }
                                boolean matches = withoutSeparators.toString().startsWith(normalizedSearch2);
                                if (matches) {
                                    arrayList11.add(candidate);
                                } else {
                                    String codeString2 = cand.codes;
                                    StringBuilder candidateCodes = new StringBuilder();
                                    for (int i8 = 0; i8 < codeString2.length(); i8++) {
                                        char codeChar = codeString2.charAt(i8);
                                        if (CharChecks.isToneMark(codeChar)) {
                                            candidateCodes.append(codeChar);
                                        }
                                    }
                                    if (filteredSearch2.equals(candidateCodes.toString())) {
                                        arrayList11.add(candidate);
                                    }
                                }
                            }
                            ArrayList arrayList12 = new ArrayList();
                            for (Object candidate : arrayList11) {
                                CollectionsKt.addAll(arrayList12, ReverseLookup.INSTANCE.expand(((StructureRow) candidate).word, normalizedPrefixes, normalizedPrefixes));
                            }
                            return arrayList12;
                        }
                        // With exactly 1, the prefix test comes first, and the one-character side
                        // test of the separator case is the fallback.
                        Character ch2 = StringsKt.firstOrNull(normalizedSearch2);
                        boolean startsWithAnchor2 = ch2 != null ? CharChecks.isToneMark(ch2.charValue()) : false;
                        ArrayList arrayList13 = new ArrayList();
                        for (Object candidate : candidates) {
                            StructureRow cand2 = (StructureRow) candidate;
                            String words4 = cand2.codes;
                            StringBuilder withoutSeparators = new StringBuilder();
                            for (int i9 = 0; i9 < words4.length(); i9++) {
                                char codeChar = words4.charAt(i9);
                                if (!CandidateSupport.isSeparator(codeChar)) {
                                    withoutSeparators.append(codeChar);
                                }
                            }
                            boolean matches2 = withoutSeparators.toString().startsWith(normalizedSearch2);
                            if (matches2) {
                                arrayList13.add(candidate);
                            } else {
                                String codeString3 = cand2.codes;
                                StringBuilder candidateCodes = new StringBuilder();
                                for (int i10 = 0; i10 < codeString3.length(); i10++) {
                                    char codeChar = codeString3.charAt(i10);
                                    if (CharChecks.isToneMark(codeChar)) {
                                        candidateCodes.append(codeChar);
                                    }
                                }
                                String normalisedCodeString = candidateCodes.toString();
                                if (startsWithAnchor2 ? normalisedCodeString.endsWith(filteredSearch2) : normalisedCodeString.startsWith(filteredSearch2)) {
                                    arrayList13.add(candidate);
                                }
                            }
                        }
                        ArrayList arrayList14 = new ArrayList();
                        for (Object candidate : arrayList13) {
                            CollectionsKt.addAll(arrayList14, ReverseLookup.INSTANCE.expand(((StructureRow) candidate).word, normalizedPrefixes, normalizedPrefixes));
                        }
                        return arrayList14;
                    } else {
                        // With no separator and no special key, every structure row is kept and
                        // expanded.
                        ArrayList arrayList15 = new ArrayList();
                        for (Object candidate : candidates) {
                            CollectionsKt.addAll(arrayList15, ReverseLookup.INSTANCE.expand(((StructureRow) candidate).word, normalizedPrefixes, normalizedPrefixes));
                        }
                        return arrayList15;
                    }
                }
            }
            throw new IllegalStateException("unknown ReverseLookupQuery kind " + b);
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws itself; writing throw here only satisfies Java's flow
            // rules for this method.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions from the asset reading without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is,
        // checked or not, without a throws clause the caller must handle.
        throw (T) thrown;
    }
}
