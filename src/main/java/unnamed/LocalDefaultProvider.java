/*
 * Builds a default value chosen by kind: a fixed set of names, a new state flow with a starting
 * value, an empty list, or a list of Emoji loaded from the shared SQLite database. Each invoke
 * creates a new object, so sharing one instance depends on whoever caches the result. Kinds 26 and
 * 27 query symbol_table in rowid order, read columns by position, skip rows with a missing text
 * column, and wrap each remaining row in an Emoji. The cursor is closed on both the normal and the
 * failing path.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Callback whose kind selects one of the keyboard service's default-value factories, each the
 * initializer of one of its lazy values.
 */
public final class LocalDefaultProvider implements Function0 {
    /**
     * Selects what invoke builds. The listed cases are 23 to 28. Any other value, including one
     * below 23, falls to the default branch.
     */
    public final byte kind;

    public LocalDefaultProvider(byte b2) {
        this.kind = b2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 23:
                // Every entry is lowercase and one contains a space, so a lookup matches only text
                // already in that exact form.
                return SetsKt.setOf(new String[]{"zte", "nubia", "redmagic", "red magic"});
            case 24:
                // Returns a new MutableStateFlow that starts at KeyboardForm.Primary. Two calls
                // never share a flow.
                return StateFlowKt.MutableStateFlow(KeyboardForm.Primary);
            case 25:
                return new ArrayList();
            case 26:
                ArrayList arrayList = new ArrayList();
                SQLiteDatabase database = DatabaseHolder.sharedDatabase;
                // Kinds 26 and 27 need sharedDatabase to be set first. Otherwise
                // throwUninitializedPropertyAccessException is called and the throw null makes sure the call still
                // fails.
                if (database == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedDatabase");
                    throw null;
                }
                // Reads category 0 rows only. Columns are fetched by index, so the SELECT column
                // order must stay in step with the getInt and getString indices below.
                Cursor rawQuery = database.rawQuery("SELECT rowid, unicode_version, code_point, cantonese, romanization FROM symbol_table WHERE category = 0 ORDER BY rowid;", null);
                try {
                    Cursor cursor = rawQuery;
                    while (cursor.moveToNext()) {
                        int i2 = cursor.getInt(0);
                        int i3 = cursor.getInt(1);
                        String string = cursor.getString(2);
                        // A row with a null code_point, cantonese or romanization is dropped
                        // without error.
                        if (string != null) {
                            String string2 = cursor.getString(3);
                            if (string2 != null) {
                                String string3 = cursor.getString(4);
                                if (string3 != null) {
                                    String decodeHexCodePoints = CodePoints.decodeHexCodePoints(string);
                                    // Every row is tagged EmojiCategory.Frequent and its rowid is
                                    // shifted by 50000, so rowid 3 is passed as 50003.
                                    arrayList.add(new Emoji(EmojiCategory.Frequent, i3, i2 + 50000, decodeHexCodePoints, string2, string3));
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    // On any failure the cursor is closed through closeFinally with the original
                    // throwable, which is then rethrown. On success the cursor is closed
                    // explicitly after the loop.
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(rawQuery, th);
                    }
                }
                rawQuery.close();
                return arrayList;
            case 27:
                ArrayList arrayList2 = new ArrayList();
                SQLiteDatabase database2 = DatabaseHolder.sharedDatabase;
                if (database2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedDatabase");
                    throw null;
                }
                // Reads categories 1 to 8. Column 1 is category here, so each later index is one
                // higher than in kind 26.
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
                                    // A row is also dropped when categoryOf returns null for its
                                    // category number.
                                    EmojiCategory category = EmojiCategory.categoryOf(i5);
                                    if (category != null) {
                                        String decodeHexCodePoints2 = CodePoints.decodeHexCodePoints(string4);
                                        // The offset here is 10000 rather than 50000, so rowid 3
                                        // becomes 10003 in this list but 50003 in kind 26.
                                        arrayList2.add(new Emoji(category, i6, i4 + 10000, decodeHexCodePoints2, string5, string6));
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(rawQuery2, th);
                    }
                }
                rawQuery2.close();
                // Unlike kind 26, the result goes through toList rather than being the
                // ArrayList itself.
                return CollectionsKt.toList(arrayList2);
            case 28:
                // The flow starts holding null until a value is set.
                return StateFlowKt.MutableStateFlow(null);
            default:
                // This starting value is also what every unlisted kind produces.
                return StateFlowKt.MutableStateFlow(InputMode.Cantonese);
        }
    }
}
