package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.lorvito.lorvito.LorvitoInputMethodService;

/**
 * One coroutine body serving three jobs chosen by kind: 0 prunes entries from a list, 1 builds
 * symbol suggestions, 2 launches two child jobs. The fields hold each kind's captured arguments.
 */
public final class SymbolSuggestionCoroutine extends Cont implements Invokable {
    public final byte kind;
    public Object subject;
    public final Object argA;
    public final Object argB;

    public SymbolSuggestionCoroutine(Object subject, Object argA, List argB, ws completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.subject = subject;
        this.argA = argA;
        this.argB = argB;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        byte kind = this.kind;
        id2 unit = id2.a;
        CoroutineScope2 scope = (CoroutineScope2) firstArg;
        ws continuation = (ws) secondArg;
        switch (kind) {
            case 0: {
                ((SymbolSuggestionCoroutine) create(continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                SymbolSuggestionCoroutine coroutine = (SymbolSuggestionCoroutine) create(continuation, scope);
                return coroutine.invokeSuspend(unit);
            }
            default: {
                return ((SymbolSuggestionCoroutine) create(continuation, scope)).invokeSuspend(unit);
            }
        }
    }

    @Override
    public final ws create(ws completion, Object value) {
        byte kind = this.kind;
        Object argB = this.argB;
        Object argA = this.argA;
        switch (kind) {
            case 0: {
                return new SymbolSuggestionCoroutine((FlowState) subject, (ay) argA, (lz1) argB, completion, (byte) 0);
            }
            case 1: {
                return new SymbolSuggestionCoroutine((LorvitoInputMethodService) subject, (List) argA, (List) argB, completion, (byte) 1);
            }
            default: {
                SymbolSuggestionCoroutine coroutine = new SymbolSuggestionCoroutine((fg1) argA, (t52) argB, completion);
                // For kind 2 the scope handed to create becomes the subject, which the body later
                // reads as its CoroutineScope2.
                coroutine.subject = value;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object result;
        try {
            byte kind = this.kind;
            Object argB = this.argB;
            Object argA = this.argA;
            switch (kind) {
            case 0: {
                iu suspended = iu.COROUTINE_SUSPENDED;
                SharedUtils.rethrowWrapped(value);
                Iterable value2 = (Set) ((FlowState) subject).getValue();
                g61 content = (ay) argA;
                lz1 itemsToKeep = (lz1) argB;
                // An entry is handed to c only when it is in neither the current list nor
                // itemsToKeep.
                for (NavEntry entry : (Iterable<NavEntry>) value2) {
                    if (!((List) content.b().e.e.getValue()).contains(entry) && !itemsToKeep.contains(entry)) {
                        content.b().c(entry);
                    }
                }
                id2 unit = id2.a;
                result = unit;
                break;
            }
            case 1: {
                iu suspended = iu.COROUTINE_SUSPENDED;
                SharedUtils.rethrowWrapped(value);
                // When this state is false, the result is s40.e unchanged and no query runs.
                boolean value3 = (Boolean) ((t02) ((LorvitoInputMethodService) subject).symbolSuggestionsState.getValue()).getValue();
                List suggestions = s40.e;
                if (value3) {
                    List input = (List) argA;
                    Iterable schemeItems = (List) argB;
                    schemeItems.getClass();
                    int inputLength;
                    // Only entries whose isLetter is true are counted. For example, three letters
                    // plus one other entry give 3.
                    if (input.isEmpty()) {
                        inputLength = 0;
                    } else {
                        Iterator iterator = input.iterator();
                        int count = 0;
                        while (iterator.hasNext()) {
                            if (((Entry) iterator.next()).isLetter()) {
                                count++;
                                // The count goes negative only after int overflow, and that case
                                // throws instead of returning.
                                if (count < 0) {
                                    ListUtils.p0();
                                    throw null;
                                }
                            }
                        }
                        inputLength = count;
                    }
                    // The joined input text is computed once and passed to every candidate built
                    // below.
                    String input2 = Iterables.P0(input, "", null, null, new Dispatcher((byte) 14), 30);
                    ArrayList matchingSchemes = new ArrayList();
                    for (Object element : schemeItems) {
                        // Only schemes whose y90.F value equals the letter count are queried.
                        if (y90.F((List) element) == inputLength) {
                            matchingSchemes.add(element);
                        }
                    }
                    ArrayList matchingResult = new ArrayList();
                    int size = matchingSchemes.size();
                    int index = 0;
                    while (index < size) {
                        List scheme = (List) matchingSchemes.get(index);
                        index++;
                        long anchors = wt1.h(y90.C(scheme));
                        long complexity = y90.y(scheme);
                        ArrayList symbols = new ArrayList();
                        // Both values are longs put straight into the SQL. ORDER BY rowid keeps
                        // the table's order in the results.
                        String query = "SELECT category, unicode_version, code_point, cantonese, romanization FROM symbol_table WHERE spell = "
                            + anchors
                            + " AND complexity = "
                            + complexity
                            + " ORDER BY rowid;";
                        SQLiteDatabase sqliteDb = DatabaseHolder.sharedDatabase;
                        if (sqliteDb == null) {
                            Flags.O("sharedDatabase");
                            throw null;
                        }
                        Cursor cursor = sqliteDb.rawQuery(query, null);
                        try {
                            // A row is skipped if code_point, cantonese or romanization is null.
                            while (cursor.moveToNext()) {
                                int categoryFromDb = cursor.getInt(0);
                                int version = cursor.getInt(1);
                                String codePoints = cursor.getString(2);
                                if (codePoints != null) {
                                    String defaultCantonese = cursor.getString(3);
                                    if (defaultCantonese != null) {
                                        String lorvito = cursor.getString(4);
                                        if (lorvito != null) {
                                            // An unknown category code falls back to Frequent, but
                                            // the raw code is still stored and later decides
                                            // between Emoji and Symbol.
                                            SymbolCategory category = CoroutineContextKey.fromCode(categoryFromDb);
                                            if (category == null) {
                                                category = SymbolCategory.Frequent;
                                            }
                                            symbols.add(new SymbolEntry(category, version, categoryFromDb, codePoints, defaultCantonese, lorvito));
                                        }
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            // On failure the cursor is handed to DurationUtil.t with the throwable
                            // and the error propagates. The normal path closes the cursor just
                            // after this block.
                            try {
                                throw throwable;
                            } finally {
                                DurationUtil.t(cursor, throwable);
                            }
                        }
                        cursor.close();
                        List schemeSpecificSymbolSuggestions;
                        // With no rows, the shared s40.e list is used instead of a new list.
                        if (symbols.isEmpty()) {
                            schemeSpecificSymbolSuggestions = suggestions;
                        } else {
                            ArrayList schemeSpecificSymbolSuggestions2 = new ArrayList(IterableUtils.y0(symbols, 10));
                            schemeSpecificSymbolSuggestions = schemeSpecificSymbolSuggestions2;
                            int symbolsSize = symbols.size();
                            int symbolIndex = 0;
                            while (symbolIndex < symbolsSize) {
                                Object symbolObj = symbols.get(symbolIndex);
                                symbolIndex++;
                                SymbolEntry symbol  = (SymbolEntry)symbolObj;
                                // This holds the symbol's code point string. It is replaced by the
                                // skin-tone target when one is mapped.
                                String defaultCantonese = symbol.codePoint;
                                SymbolCategory category = symbol.category;
                                // Emoji of these categories may have a mapped skin-tone variant.
                                if (category == SymbolCategory.SmileysAndPeople || category == SymbolCategory.Activity) {
                                    SQLiteDatabase db = DatabaseHolder.sharedDatabase;
                                    if (db == null) {
                                        Flags.O("sharedDatabase");
                                        throw null;
                                    }
                                    // Only the first mapped target is used. With no row, the
                                    // original code point stays.
                                    Cursor skinToneCursor = db.rawQuery("SELECT target FROM emoji_skin_map WHERE source = ?;", new String[]{defaultCantonese});
                                    String defaultCantonese2;
                                    try {
                                        if (skinToneCursor.moveToFirst()) {
                                            defaultCantonese2 = skinToneCursor.getString(0);
                                        } else {
                                            defaultCantonese2 = null;
                                        }
                                    } catch (Throwable throwable) {
                                        try {
                                            throw throwable;
                                        } finally {
                                            DurationUtil.t(skinToneCursor, throwable);
                                        }
                                    }
                                    skinToneCursor.close();
                                    if (defaultCantonese2 != null) {
                                        defaultCantonese = defaultCantonese2;
                                    }
                                }
                                String currentCantonese = CodePoints.decodeHexCodePoints(defaultCantonese);
                                // Raw category codes below 10 give Emoji candidates and all others
                                // give Symbol.
                                schemeSpecificSymbolSuggestions.add(new Candidate(symbol.categoryCode < 10 ? CandidateType.Emoji : CandidateType.Symbol, currentCantonese, symbol.romanization, input2, null, 0, symbol.cantonese, 112));
                            }
                        }
                        // Each scheme's suggestions are appended in scheme order.
                        kn.A0(matchingResult, schemeSpecificSymbolSuggestions);
                    }
                    suggestions = Iterables.F0(matchingResult);
                }
                result = suggestions;
                break;
            }
            default: {
                iu suspended = iu.COROUTINE_SUSPENDED;
                SharedUtils.rethrowWrapped(value);
                CoroutineScope2 coroutineScope2 = (CoroutineScope2) subject;
                ku startMode = ku.DEFAULT;
                fg1 pointerInputScope = (fg1) argA;
                t52 pointerEvent = (t52) argB;
                // Two child jobs with the same pointer scope and event are started, and only the
                // second launch's result is returned.
                DurationUtil.X(coroutineScope2, null, new nt(pointerInputScope, pointerEvent, null, (byte) 1), 1);
                return DurationUtil.X(coroutineScope2, null, new nt(pointerInputScope, pointerEvent, null, (byte) 2), 1);
            }
        }
        return result;
    } catch (Throwable th) {
        throw rethrow(th);
        }
    }

    public SymbolSuggestionCoroutine(fg1 argA, t52 argB, ws completion) {
        super(2, completion);
        this.kind = 2;
        this.argA = argA;
        this.argB = argB;
    }

    /**
     * The unchecked generic cast rethrows any throwable, checked or not, without wrapping. This
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
