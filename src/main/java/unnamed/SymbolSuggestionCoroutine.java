/*
 * Turns typed keys into symbol and emoji candidates by querying a shared SQLite database. invoke
 * builds a new instance through create and runs invokeSuspend. That method reads the service's
 * symbolSuggestionsState flag, counts letter keys, keeps the schemes of that input length and
 * queries symbol_table for each one. Each row becomes a Candidate, using a mapped skin-tone
 * variant where one exists. No step suspends, so the list itself comes back from invokeSuspend.
 * DatabaseHolder.sharedDatabase must be assigned first, or an uninitialized-property exception
 * ends the job.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

import org.lorvito.lorvito.LorvitoInputMethodService;

/**
 * One coroutine body serving three jobs chosen by kind: 0 prunes entries from a list, 1 builds
 * symbol suggestions, 2 launches two child jobs. The fields hold each kind's captured arguments.
 * Kinds 0 and 2 are library code, aside in SymbolSuggestionCoroutineLibrary; the service's
 * searchMarks runs kind 1.
 */
public final class SymbolSuggestionCoroutine extends SuspendLambdaBase implements Function2 {
    public final byte kind;
    /**
     * For kind 1, subject is a LorvitoInputMethodService, argA a list of InputKey values and argB
     * a list of schemes, each itself a list. These match the casts made in create and
     * invokeSuspend.
     */
    public Object subject;
    public final Object argA;
    public final Object argB;

    public SymbolSuggestionCoroutine(Object subject, Object argA, List argB, Continuation completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.subject = subject;
        this.argA = argA;
        this.argB = argB;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) firstArg;
        Continuation continuation = (Continuation) secondArg;
        // Every kind value reaches the kind-1 branch here, because default shares it. The scope is
        // passed as create's value argument, and kind 1 does not use it.
        switch (kind) {
            default:
            case 1: {
                SymbolSuggestionCoroutine coroutine = (SymbolSuggestionCoroutine) create(continuation, scope);
                return coroutine.invokeSuspend(unit);
            }
        }
    }

    /**
     * Copies subject, argA and argB into a new kind-1 instance bound to completion. Each invoke
     * therefore runs on its own instance rather than on this one.
     */
    @Override
    public final Continuation create(Continuation completion, Object value) {
        byte kind = this.kind;
        Object argB = this.argB;
        Object argA = this.argA;
        switch (kind) {
            default:
            case 1: {
                return new SymbolSuggestionCoroutine((LorvitoInputMethodService) subject, (List) argA, (List) argB, completion, (byte) 1);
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
            default:
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                SuspendLambdaBase.throwOnFailure(value);
                // When this state is false, the result is the empty list unchanged and no query runs.
                boolean value3 = (Boolean) ((StateFlow) ((LorvitoInputMethodService) subject).symbolSuggestionsState.getValue()).getValue();
                // Starts as the shared empty list, which is also reused as the per-scheme result
                // whenever a scheme returns no rows.
                List suggestions = CollectionsKt.emptyList();
                if (value3) {
                    List input = (List) argA;
                    Iterable schemeItems = (List) argB;
                    // getClass only forces a null check here, so a null scheme list throws
                    // NullPointerException before any counting.
                    schemeItems.getClass();
                    int inputLength;
                    // Only keys whose isLetter is true count. For keys a, b and 1 the count is 2.
                    // A negative count means the int wrapped past Integer.MAX_VALUE, and that
                    // throws.
                    if (input.isEmpty()) {
                        inputLength = 0;
                    } else {
                        Iterator iterator = input.iterator();
                        int count = 0;
                        while (iterator.hasNext()) {
                            if (((InputKey) iterator.next()).isLetter()) {
                                count++;
                                if (count < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        inputLength = count;
                    }
                    // Joins every key with no separator, prefix or suffix, using Dispatcher(14) as
                    // the per-key transform. A limit of -1 means no truncation, so the "..." is
                    // never appended.
                    String input2 = CollectionsKt.joinToString(input, "", "", "", -1, "...", new Dispatcher((byte) 14));
                    ArrayList matchingSchemes = new ArrayList();
                    for (Object element : schemeItems) {
                        // Only schemes whose input length equals the letter count are queried.
                        if (Schemes.INSTANCE.inputLength((List) element) == inputLength) {
                            matchingSchemes.add(element);
                        }
                    }
                    ArrayList matchingResult = new ArrayList();
                    int size = matchingSchemes.size();
                    int index = 0;
                    while (index < size) {
                        List scheme = (List) matchingSchemes.get(index);
                        index++;
                        // The scheme's spell keys are encoded into one long, and both that value
                        // and complexity are written into the SQL text as decimal numbers.
                        long anchors = KeyCodes.INSTANCE.encode(Schemes.INSTANCE.spellKeys(scheme));
                        long complexity = Schemes.INSTANCE.complexityOf(scheme);
                        ArrayList symbols = new ArrayList();
                        String query = "SELECT category, unicode_version, code_point, cantonese, romanization FROM symbol_table WHERE spell = "
                            + anchors
                            + " AND complexity = "
                            + complexity
                            + " ORDER BY rowid;";
                        // The database is read again for every scheme. If it was never assigned,
                        // the exception ends the whole job, not just this scheme.
                        SQLiteDatabase sqliteDb = DatabaseHolder.sharedDatabase;
                        if (sqliteDb == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sharedDatabase");
                            throw null;
                        }
                        Cursor cursor = sqliteDb.rawQuery(query, null);
                        try {
                            // A row whose code_point, cantonese or romanization is null is
                            // skipped. An unknown category id falls back to Frequent, while the
                            // raw id is still passed to Emoji.
                            while (cursor.moveToNext()) {
                                int categoryFromDb = cursor.getInt(0);
                                int version = cursor.getInt(1);
                                String codePoints = cursor.getString(2);
                                if (codePoints != null) {
                                    String defaultCantonese = cursor.getString(3);
                                    if (defaultCantonese != null) {
                                        String lorvito = cursor.getString(4);
                                        if (lorvito != null) {
                                            EmojiCategory category = EmojiCategory.categoryOf(categoryFromDb);
                                            if (category == null) {
                                                category = EmojiCategory.Frequent;
                                            }
                                            symbols.add(new Emoji(category, version, categoryFromDb, codePoints, defaultCantonese, lorvito));
                                        }
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            // On failure the cursor is handed to closeFinally with the throwable
                            // and the error propagates. The normal path closes the cursor just
                            // after this block.
                            try {
                                throw throwable;
                            } finally {
                                CloseableKt.closeFinally(cursor, throwable);
                            }
                        }
                        cursor.close();
                        List schemeSpecificSymbolSuggestions;
                        // With no rows, the shared empty list is used instead of a new list.
                        if (symbols.isEmpty()) {
                            schemeSpecificSymbolSuggestions = suggestions;
                        } else {
                            // The capacity comes from the row count; the 10 applies only to inputs
                            // that are not collections.
                            ArrayList schemeSpecificSymbolSuggestions2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(symbols, 10));
                            schemeSpecificSymbolSuggestions = schemeSpecificSymbolSuggestions2;
                            int symbolsSize = symbols.size();
                            int symbolIndex = 0;
                            while (symbolIndex < symbolsSize) {
                                Object symbolObj = symbols.get(symbolIndex);
                                symbolIndex++;
                                Emoji symbol  = (Emoji)symbolObj;
                                String defaultCantonese = symbol.text;
                                EmojiCategory category = symbol.category;
                                // Emoji of these categories may have a mapped skin-tone variant.
                                if (category == EmojiCategory.SmileysAndPeople || category == EmojiCategory.Activity) {
                                    SQLiteDatabase db = DatabaseHolder.sharedDatabase;
                                    if (db == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("sharedDatabase");
                                        throw null;
                                    }
                                    // The symbol's text is bound as the source parameter and only
                                    // the first target is read. With no row, or a null target, the
                                    // original text is kept.
                                    Cursor skinToneCursor = db.rawQuery("SELECT target FROM emoji_skin_map WHERE source = ?;", new String[]{defaultCantonese});
                                    String defaultCantonese2;
                                    try {
                                        if (skinToneCursor.moveToFirst()) {
                                            defaultCantonese2 = skinToneCursor.getString(0);
                                        } else {
                                            defaultCantonese2 = null;
                                        }
                                    } catch (Throwable throwable) {
                                        // Same close-on-failure handling as the symbol_table
                                        // cursor; the normal path closes it just after.
                                        try {
                                            throw throwable;
                                        } finally {
                                            CloseableKt.closeFinally(skinToneCursor, throwable);
                                        }
                                    }
                                    skinToneCursor.close();
                                    if (defaultCantonese2 != null) {
                                        defaultCantonese = defaultCantonese2;
                                    }
                                }
                                // The chosen text, which may be the skin-tone target, is passed to
                                // decodeHexCodePoints to build the candidate's visible text.
                                String currentCantonese = CodePoints.decodeHexCodePoints(defaultCantonese);
                                // The type is Emoji when the symbol's id is below 10 and Symbol
                                // otherwise: id 3 gives Emoji, id 12 gives Symbol. input2 fills
                                // both input-text arguments.
                                schemeSpecificSymbolSuggestions.add(new Candidate(symbol.id < 10 ? CandidateType.Emoji : CandidateType.Symbol, currentCantonese, symbol.romanization, input2, input2, 0, symbol.cantonese));
                            }
                        }
                        // Candidates build up in scheme order, and within a scheme in rowid order
                        // from the query.
                        CollectionsKt.addAll(matchingResult, schemeSpecificSymbolSuggestions);
                    }
                    // Copies the accumulated candidates into the list that is returned.
                    suggestions = CollectionsKt.toList(matchingResult);
                }
                result = suggestions;
                break;
            }
        }
        return result;
    } catch (Throwable th) {
        // Every failure, from the database or from the casts, leaves through rethrow unchanged.
        throw rethrow(th);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable, checked ones included, be thrown without
     * wrapping. The declared RuntimeException return type is never actually produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
