/*
 * Supplies composable content bodies: one Function3 whose stored lambdaId picks which body invoke
 * runs. Each body casts its three arguments to a layout scope, a Composer and a changed-flags int,
 * then asks the composer whether it must run. If so, it emits content through Values.headedList,
 * DurationUtil.addEntry or TextViews.text, mostly with text looked up from string resources
 * through the same composer; if not, it skips the group. The object holds no state besides its id,
 * so a single instance can be invoked on every recomposition.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

import org.lorvito.lorvito.R;

/**
 * All three type parameters are Object, so one class can stand for bodies with a ColumnScope
 * receiver and bodies with a RowScope receiver. The caller must pass, in order, the scope type
 * that the chosen case casts to, a Composer and a Number. Any other types throw ClassCastException
 * at the casts.
 */
public final class GuideContent implements Function3<Object, Object, Object, Object> {
    // Selects which of the merged lambda bodies c runs.
    public final byte lambdaId;

    /**
     * Any byte is accepted. Values that match no case label, such as 8 or 13 through 18, reach the
     * default branch, which draws nothing.
     */
    public GuideContent(byte id) {
        this.lambdaId = id;
    }

    // Each branch runs its body only when the composer does not skip it.
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each case repeats the same cast, null check and skip test, and differs only in what it
        // emits.
        switch (this.lambdaId) {
            case 0:
                ColumnScope GuideScopeContent = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                // A null third argument throws NullPointerException when it is unboxed. Any Number
                // subtype works, since only intValue is read.
                int intValue2 = ((Number) obj3).intValue();
                // The call on the scope throws NullPointerException if the scope is null. Apart
                // from that check, the scope is never used.
                GuideScopeContent.getClass();
                // The first argument is false only when the bits under mask 17 equal exactly 16,
                // that is, bit 4 set and bit 0 clear. For example, 16 gives 16 & 17 = 16, so
                // false, while 17 gives 17 and 0 gives 0, both true. The bit 0 value goes in as
                // the second argument.
                if (composer2.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    // Passes a fixed heading and a list of six fixed strings, none of them from
                    // resources, so this text does not change with the app's locale.
                    Values.headedList("\u5340\u5206\u3010\u8ad7\u3011\u3010\u51a7\u3011\u3010\u9716\u3011", CollectionsKt.listOf(new String[]{"\u8ad7 nam2\uff1a\u60f3\u3001\u601d\u8003\u3001\u89ba\u5f97\u3002", "\u51a7 lam3\uff1a\u8868\u793a\u5012\u584c\u3001\u5012\u4e0b\u3002", "\u9716 lam4\uff1a\u672c\u7fa9\u9023\u7dbf\u843d\u96e8\uff0c\u591a\u898b\u65bc\u4eba\u540d\u3002", "\u4f8b\uff1a\u6211\u8ad7\u7dca\u4eca\u665a\u98df\u54a9\u3002", "\u4f8b\uff1a\u4f62\u7540\u4eba\u3a03\u51a7\u5497\u3002", "\u4f8b\uff1a\u7518\u9716\u6642\u96e8\u3002"}), composer2, 54);
                } else {
                    // Skipping to the group end keeps the composer's group structure in step with
                    // the last run. Content that was emitted before stays as it was, without
                    // recomputing.
                    composer2.skipToGroupEnd();
                }
                // Every branch, drawn or skipped, returns the same Unit.INSTANCE value.
                return Unit.INSTANCE;
            case 1:
                ColumnScope GuideScopeContent2 = (ColumnScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Number) obj3).intValue();
                GuideScopeContent2.getClass();
                if (composer3.shouldExecute((intValue3 & 17) != 16, intValue3 & 1)) {
                    // Passes three resolved resources for heading, first row and second row, with
                    // false as the flag argument.
                    DurationUtil.addEntry("#", GuideMarks.abbreviationMark, StringResources_androidKt.stringResource(R.string.guide_abbreviated_input_heading, composer3, 0), StringResources_androidKt.stringResource(R.string.guide_abbreviated_input_row1, composer3, 0), StringResources_androidKt.stringResource(R.string.guide_abbreviated_input_row2, composer3, 0), false, composer3, 6, 96);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                ColumnScope GuideScopeContent3 = (ColumnScope) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Number) obj3).intValue();
                GuideScopeContent3.getClass();
                if (composer4.shouldExecute((intValue4 & 17) != 16, intValue4 & 1)) {
                    // Unlike case 1, this passes null where a third text would go, and a different
                    // trailing int.
                    DurationUtil.addEntry("R", GuideMarks.pinyinMark, StringResources_androidKt.stringResource(R.string.guide_pinyin_reverse_lookup_heading, composer4, 0), StringResources_androidKt.stringResource(R.string.guide_pinyin_reverse_lookup_body, composer4, 0), null, false, composer4, 6, 112);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                ColumnScope GuideScopeContent4 = (ColumnScope) obj;
                Composer composer5 = (Composer) obj2;
                int intValue5 = ((Number) obj3).intValue();
                GuideScopeContent4.getClass();
                if (composer5.shouldExecute((intValue5 & 17) != 16, intValue5 & 1)) {
                    // Same shape as case 1, but the third text is a note resource and the mark is
                    // cangjieMark.
                    DurationUtil.addEntry("V", GuideMarks.cangjieMark, StringResources_androidKt.stringResource(R.string.guide_cangjie_reverse_lookup_heading, composer5, 0), StringResources_androidKt.stringResource(R.string.guide_cangjie_reverse_lookup_body, composer5, 0), StringResources_androidKt.stringResource(R.string.guide_cangjie_reverse_lookup_note, composer5, 0), false, composer5, 6, 96);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                ColumnScope GuideScopeContent5 = (ColumnScope) obj;
                Composer composer6 = (Composer) obj2;
                int intValue6 = ((Number) obj3).intValue();
                GuideScopeContent5.getClass();
                if (composer6.shouldExecute((intValue6 & 17) != 16, intValue6 & 1)) {
                    // Shares the null third text and the trailing values of case 2, with
                    // strokeMark and "X" as the first argument.
                    DurationUtil.addEntry("X", GuideMarks.strokeMark, StringResources_androidKt.stringResource(R.string.guide_stroke_reverse_lookup_heading, composer6, 0), StringResources_androidKt.stringResource(R.string.guide_stroke_reverse_lookup_body, composer6, 0), null, false, composer6, 6, 112);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                ColumnScope GuideScopeContent6 = (ColumnScope) obj;
                Composer composer7 = (Composer) obj2;
                int intValue7 = ((Number) obj3).intValue();
                GuideScopeContent6.getClass();
                if (composer7.shouldExecute((intValue7 & 17) != 16, intValue7 & 1)) {
                    // The body text here is a literal of five newline-separated lines, one for
                    // each of the keys w, s, a, d and z, instead of a resource. The flag argument
                    // is true, and the first int differs from the other addEntry cases.
                    DurationUtil.addEntry("\uff0a", GuideMarks.strokeMark, StringResources_androidKt.stringResource(R.string.guide_stroke_reverse_lookup_examples, composer7, 0), "w = \u6a6b(waang)\ns = \u8c4e(syu)\na = \u6487\nd = \u9ede(dim)\nz = \u6298(zit)", null, true, composer7, 199686, 80);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                ColumnScope GuideScopeContent7 = (ColumnScope) obj;
                Composer composer8 = (Composer) obj2;
                int intValue8 = ((Number) obj3).intValue();
                GuideScopeContent7.getClass();
                if (composer8.shouldExecute((intValue8 & 17) != 16, intValue8 & 1)) {
                    // Same pattern as cases 2 and 4, with structureMark and "Q".
                    DurationUtil.addEntry("Q", GuideMarks.structureMark, StringResources_androidKt.stringResource(R.string.guide_structure_reverse_lookup_heading, composer8, 0), StringResources_androidKt.stringResource(R.string.guide_structure_reverse_lookup_body, composer8, 0), null, false, composer8, 6, 112);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                ColumnScope GuideScopeContent8 = (ColumnScope) obj;
                Composer composer9 = (Composer) obj2;
                int intValue9 = ((Number) obj3).intValue();
                GuideScopeContent8.getClass();
                if (composer9.shouldExecute((intValue9 & 17) != 16, intValue9 & 1)) {
                    // This and case 5 are the only addEntry calls that pass true as the flag
                    // argument. This one also passes all three resource texts.
                    DurationUtil.addEntry("6", GuideMarks.toneMark, StringResources_androidKt.stringResource(R.string.guide_tones_input_heading, composer9, 0), StringResources_androidKt.stringResource(R.string.guide_tones_input_body, composer9, 0), StringResources_androidKt.stringResource(R.string.guide_tones_input_examples, composer9, 0), true, composer9, 196614, 64);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                // Cases 9, 19 and 20 receive a RowScope rather than a ColumnScope. A caller
                // passing a ColumnScope here would fail at this cast.
                RowScope ColumnScopeNote = (RowScope) obj;
                Composer composer11 = (Composer) obj2;
                int intValue11 = ((Number) obj3).intValue();
                ColumnScopeNote.getClass();
                if (composer11.shouldExecute((intValue11 & 17) != 16, intValue11 & 1)) {
                    // Emits one resolved string, passing null or zero for every other styling
                    // argument.
                    TextViews.text(StringResources_androidKt.stringResource(R.string.input_memory_dismiss, composer11, 0), null, 0L, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 262142);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                ColumnScope GuideScopeContent10 = (ColumnScope) obj;
                Composer composer12 = (Composer) obj2;
                int intValue12 = ((Number) obj3).intValue();
                GuideScopeContent10.getClass();
                if (composer12.shouldExecute((intValue12 & 17) != 16, intValue12 & 1)) {
                    // Cases 10 to 12 pass null as the first argument and 0 as the first int,
                    // unlike the lettered entries above.
                    DurationUtil.addEntry(null, GuideMarks.cangjieMark, StringResources_androidKt.stringResource(R.string.introductions_heading_clear_buffer, composer12, 0), StringResources_androidKt.stringResource(R.string.introductions_content_clear_buffer, composer12, 0), null, false, composer12, 0, 113);
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                ColumnScope GuideScopeContent11 = (ColumnScope) obj;
                Composer composer13 = (Composer) obj2;
                int intValue13 = ((Number) obj3).intValue();
                GuideScopeContent11.getClass();
                if (composer13.shouldExecute((intValue13 & 17) != 16, intValue13 & 1)) {
                    // Same shape as case 10, differing only in mark and resource pair.
                    DurationUtil.addEntry(null, GuideMarks.strokeMark, StringResources_androidKt.stringResource(R.string.introductions_heading_forget_candidate, composer13, 0), StringResources_androidKt.stringResource(R.string.introductions_content_forget_candidate, composer13, 0), null, false, composer13, 0, 113);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                ColumnScope GuideScopeContent12 = (ColumnScope) obj;
                Composer composer14 = (Composer) obj2;
                int intValue14 = ((Number) obj3).intValue();
                GuideScopeContent12.getClass();
                if (composer14.shouldExecute((intValue14 & 17) != 16, intValue14 & 1)) {
                    // Same shape as cases 10 and 11, using structureMark.
                    DurationUtil.addEntry(null, GuideMarks.structureMark, StringResources_androidKt.stringResource(R.string.introductions_heading_position_insertion_point, composer14, 0), StringResources_androidKt.stringResource(R.string.introductions_content_position_insertion_point, composer14, 0), null, false, composer14, 0, 113);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 19:
                RowScope ColumnScopeNote2 = (RowScope) obj;
                Composer composer21 = (Composer) obj2;
                int intValue21 = ((Number) obj3).intValue();
                ColumnScopeNote2.getClass();
                if (composer21.shouldExecute((intValue21 & 17) != 16, intValue21 & 1)) {
                    // Same single-text body as case 9, with a different resource.
                    TextViews.text(StringResources_androidKt.stringResource(R.string.keyboard_settings_clear_input_memory_confirm, composer21, 0), null, 0L, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 0, 0, 262142);
                } else {
                    composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                RowScope ColumnScopeNote3 = (RowScope) obj;
                Composer composer22 = (Composer) obj2;
                int intValue22 = ((Number) obj3).intValue();
                ColumnScopeNote3.getClass();
                if (composer22.shouldExecute((intValue22 & 17) != 16, intValue22 & 1)) {
                    // Identical in structure to case 19 apart from the resource. Cases 19 and 20
                    // are the only pair whose bodies differ in nothing but the string.
                    TextViews.text(StringResources_androidKt.stringResource(R.string.keyboard_settings_clear_input_memory_cancel, composer22, 0), null, 0L, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 0, 0, 262142);
                } else {
                    composer22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // The default branch does not consult the composer and emits nothing, so an
                // unmatched id renders empty content and does not throw.
                return Unit.INSTANCE;
        }
    }
}
