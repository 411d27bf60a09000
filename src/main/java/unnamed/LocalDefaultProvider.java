package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.lorvito.lorvito.LorvitoInputMethodService;

/**
 * Callback whose kind selects one of many default-value factories. Kinds 0 to 7 and 10 report a
 * missing local and never return normally; the other kinds build or return a default value.
 */
public final class LocalDefaultProvider implements TaskCallback {
    public final byte kind;

    public LocalDefaultProvider(byte b2) {
        this.kind = b2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The throw null below runs only if reportMissing returns; it then raises a
                // NullPointerException, so these kinds never yield a value.
                Constants2.reportMissing("LocalGraphicsContext");
                throw null;
            case 1:
                Constants2.reportMissing("LocalDensity");
                throw null;
            case 2:
                Constants2.reportMissing("LocalFocusManager");
                throw null;
            case 3:
                Constants2.reportMissing("LocalFontLoader");
                throw null;
            case 4:
                Constants2.reportMissing("LocalHapticFeedback");
                throw null;
            case 5:
                Constants2.reportMissing("LocalInputManager");
                throw null;
            case 6:
                Constants2.reportMissing("LocalLayoutDirection");
                throw null;
            case 7:
                Constants2.reportMissing("LocalProvidableLocaleList");
                throw null;
            case 8:
                return null;
            case 9:
                return null;
            case 10:
                Constants2.reportMissing("LocalTextToolbar");
                throw null;
            case 11:
                // Kind 11 always ends in UnexpectedCallException, after reporting the message
                // first.
                ErrorReporter.report("Unexpected call to default provider");
                throw new UnexpectedCallException();
            case 12:
                return new ModifierListHolder(ModifierList.INSTANCE);
            case 13:
                return Boolean.TRUE;
            case 14:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 15:
                LocalValue localValue = LocalDefaults.current;
                return UrlBasedCoverCoder.INSTANCE;
            case 16:
                return null;
            case 17:
                // Default size of 48 dp.
                return DpValue.box(48.0f);
            case 18:
                return StaticDefault.DEFAULT;
            case 19:
                return SharedDefault.DEFAULT;
            case 20:
                return BaseDefault.DEFAULT;
            case 21:
                return EmptyDefault.DEFAULT;
            case 22:
                return InitialDefault.DEFAULT;
            case 23:
                DelegatedProperty[] properties = LorvitoInputMethodService.delegatedProperties;
                // Fixed set of four lowercase strings. One entry appears both with and without a
                // space, so exact-string lookups match either spelling.
                return CollectionBuilders.setOf(new String[]{"zte", "nubia", "redmagic", "red magic"});
            case 24:
                DelegatedProperty[] properties2 = LorvitoInputMethodService.delegatedProperties;
                return ImeComposables.wrapState(ViewMode.Primary);
            case 25:
                DelegatedProperty[] properties3 = LorvitoInputMethodService.delegatedProperties;
                // A new list on every call, so callers never share this default.
                return new ArrayList();
            case 26:
                DelegatedProperty[] properties4 = LorvitoInputMethodService.delegatedProperties;
                ArrayList arrayList = new ArrayList();
                SQLiteDatabase database = DatabaseHolder.sharedDatabase;
                // Kinds 26 and 27 need sharedDatabase to be set first. Otherwise
                // Flags.uninitialized is called and the throw null makes sure the call still
                // fails.
                if (database == null) {
                    Flags.uninitialized("sharedDatabase");
                    throw null;
                }
                // Reads only category 0 rows, in rowid order. A row with a null code_point,
                // cantonese or romanization is skipped without error.
                Cursor rawQuery = database.rawQuery("SELECT rowid, unicode_version, code_point, cantonese, romanization FROM symbol_table WHERE category = 0 ORDER BY rowid;", null);
                try {
                    Cursor cursor = rawQuery;
                    while (cursor.moveToNext()) {
                        int i2 = cursor.getInt(0);
                        int i3 = cursor.getInt(1);
                        String string = cursor.getString(2);
                        if (string != null) {
                            String string2 = cursor.getString(3);
                            if (string2 != null) {
                                String string3 = cursor.getString(4);
                                if (string3 != null) {
                                    String decodeHexCodePoints = MiscUtilsKt.decodeHexCodePoints(string);
                                    // The id is rowid plus 50000, so rowid 7 becomes 50007. Kind
                                    // 27 adds 10000 instead, so ids from the two lists can
                                    // coincide only when their rowids differ by 40000.
                                    arrayList.add(new SymbolEntry(SymbolCategory.Frequent, i3, i2 + 50000, decodeHexCodePoints, string2, string3));
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    // On any failure the cursor is closed along with the original throwable, which
                    // is then rethrown. The success path closes the cursor after the loop.
                    try {
                        throw th;
                    } finally {
                        CloseUtils.closeFinally(rawQuery, th);
                    }
                }
                rawQuery.close();
                return arrayList;
            case 27:
                DelegatedProperty[] properties5 = LorvitoInputMethodService.delegatedProperties;
                ArrayList arrayList2 = new ArrayList();
                SQLiteDatabase database2 = DatabaseHolder.sharedDatabase;
                if (database2 == null) {
                    Flags.uninitialized("sharedDatabase");
                    throw null;
                }
                // Reads categories 1 to 8 only, in rowid order.
                Cursor rawQuery2 = database2.rawQuery("SELECT rowid, category, unicode_version, code_point, cantonese, romanization FROM symbol_table WHERE category > 0 AND category < 9 ORDER BY rowid;", null);
                try {
                    Cursor cursor2 = rawQuery2;
                    while (cursor2.moveToNext()) {
                        int i4 = cursor2.getInt(0);
                        int i5 = cursor2.getInt(1);
                        int i6 = cursor2.getInt(2);
                        String string4 = cursor2.getString(3);
                        if (string4 != null) {
                            String string5 = cursor2.getString(4);
                            if (string5 != null) {
                                String string6 = cursor2.getString(5);
                                if (string6 != null) {
                                    SymbolCategory.Companion.getClass();
                                    // A category number that categoryOf cannot map gives null, and
                                    // the row is dropped.
                                    SymbolCategory category = CoroutineContextKey.categoryOf(i5);
                                    if (category != null) {
                                        String decodeHexCodePoints2 = MiscUtilsKt.decodeHexCodePoints(string4);
                                        // The id is rowid plus 10000, so rowid 7 becomes 10007.
                                        arrayList2.add(new SymbolEntry(category, i6, i4 + 10000, decodeHexCodePoints2, string5, string6));
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseUtils.closeFinally(rawQuery2, th);
                    }
                }
                rawQuery2.close();
                // Unlike kind 26, the result goes through ListUtils.toList rather than being the
                // ArrayList itself.
                return ListUtils.toList(arrayList2);
            case 28:
                DelegatedProperty[] properties6 = LorvitoInputMethodService.delegatedProperties;
                return ImeComposables.wrapState(null);
            default:
                DelegatedProperty[] properties7 = LorvitoInputMethodService.delegatedProperties;
                return ImeComposables.wrapState(StateDefaults.initial);
        }
    }
}
