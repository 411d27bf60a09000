package unnamed;

import java.util.ArrayList;

import org.lorvito.lorvito.R;

/**
 * Holds several composable lambda bodies in one class; the byte chosen at construction fixes which
 * body every call to c runs.
 */
public final class GuideContent implements wb0 {
    // Selects which of the merged lambda bodies c runs.
    public final byte lambdaId;

    /**
     * Ids 0 to 20 pick a dedicated branch; any other byte value, negative ones included, runs the
     * default branch.
     */
    public GuideContent(byte id) {
        this.lambdaId = id;
    }

    // Each branch runs its body only when the composer does not skip it.
    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        // Every branch casts its three arguments to fixed types, so passing a mismatched scope
        // type throws ClassCastException instead of falling through.
        switch (this.lambdaId) {
            case 0:
                es0 GuideScopeContent = (es0) obj;
                pc0 composer2 = (pc0) obj2;
                int intValue2 = ((Number) obj3).intValue();
                // getClass is called only for its side effect: a null scope throws
                // NullPointerException before anything is drawn.
                GuideScopeContent.getClass();
                // The second argument is false only when bit 16 of the flags is set and bit 1 is
                // clear; in every other case the body is drawn.
                if (composer2.N(intValue2 & 1, (intValue2 & 17) != 16)) {
                    // These strings are inline literals rather than R.string resources, so they
                    // are not picked up by resource localisation.
                    Values.headedList("\u5340\u5206\u3010\u8ad7\u3011\u3010\u51a7\u3011\u3010\u9716\u3011", q32.e0(new String[]{"\u8ad7 nam2\uff1a\u60f3\u3001\u601d\u8003\u3001\u89ba\u5f97\u3002", "\u51a7 lam3\uff1a\u8868\u793a\u5012\u584c\u3001\u5012\u4e0b\u3002", "\u9716 lam4\uff1a\u672c\u7fa9\u9023\u7dbf\u843d\u96e8\uff0c\u591a\u898b\u65bc\u4eba\u540d\u3002", "\u4f8b\uff1a\u6211\u8ad7\u7dca\u4eca\u665a\u98df\u54a9\u3002", "\u4f8b\uff1a\u4f62\u7540\u4eba\u3a03\u51a7\u5497\u3002", "\u4f8b\uff1a\u7518\u9716\u6642\u96e8\u3002"}), composer2, 54);
                } else {
                    // The skip path still has to call Q so the composer's position stays
                    // consistent with the drawn path.
                    composer2.Q();
                }
                // Every branch, drawn or skipped, returns the same id2.a value.
                return id2.a;
            case 1:
                es0 GuideScopeContent2 = (es0) obj;
                pc0 composer3 = (pc0) obj2;
                int intValue3 = ((Number) obj3).intValue();
                GuideScopeContent2.getClass();
                if (composer3.N(intValue3 & 1, (intValue3 & 17) != 16)) {
                    DurationUtil.addEntry("#", GuideMarks.abbreviationMark, qt1.A(R.string.guide_abbreviated_input_heading, composer3), qt1.A(R.string.guide_abbreviated_input_row1, composer3), qt1.A(R.string.guide_abbreviated_input_row2, composer3), false, composer3, 6, 96);
                } else {
                    composer3.Q();
                }
                return id2.a;
            case 2:
                es0 GuideScopeContent3 = (es0) obj;
                pc0 composer4 = (pc0) obj2;
                int intValue4 = ((Number) obj3).intValue();
                GuideScopeContent3.getClass();
                if (composer4.N(intValue4 & 1, (intValue4 & 17) != 16)) {
                    DurationUtil.addEntry("R", GuideMarks.pinyinMark, qt1.A(R.string.guide_pinyin_reverse_lookup_heading, composer4), qt1.A(R.string.guide_pinyin_reverse_lookup_body, composer4), null, false, composer4, 6, 112);
                } else {
                    composer4.Q();
                }
                return id2.a;
            case 3:
                es0 GuideScopeContent4 = (es0) obj;
                pc0 composer5 = (pc0) obj2;
                int intValue5 = ((Number) obj3).intValue();
                GuideScopeContent4.getClass();
                if (composer5.N(intValue5 & 1, (intValue5 & 17) != 16)) {
                    DurationUtil.addEntry("V", GuideMarks.cangjieMark, qt1.A(R.string.guide_cangjie_reverse_lookup_heading, composer5), qt1.A(R.string.guide_cangjie_reverse_lookup_body, composer5), qt1.A(R.string.guide_cangjie_reverse_lookup_note, composer5), false, composer5, 6, 96);
                } else {
                    composer5.Q();
                }
                return id2.a;
            case 4:
                es0 GuideScopeContent5 = (es0) obj;
                pc0 composer6 = (pc0) obj2;
                int intValue6 = ((Number) obj3).intValue();
                GuideScopeContent5.getClass();
                if (composer6.N(intValue6 & 1, (intValue6 & 17) != 16)) {
                    DurationUtil.addEntry("X", GuideMarks.strokeMark, qt1.A(R.string.guide_stroke_reverse_lookup_heading, composer6), qt1.A(R.string.guide_stroke_reverse_lookup_body, composer6), null, false, composer6, 6, 112);
                } else {
                    composer6.Q();
                }
                return id2.a;
            case 5:
                es0 GuideScopeContent6 = (es0) obj;
                pc0 composer7 = (pc0) obj2;
                int intValue7 = ((Number) obj3).intValue();
                GuideScopeContent6.getClass();
                if (composer7.N(intValue7 & 1, (intValue7 & 17) != 16)) {
                    // Unlike the other entries, the body here is an inline literal and the
                    // trailing flag is true; the flag argument 199686 differs from the 6 used in
                    // cases 1 to 4 and 6.
                    DurationUtil.addEntry("\uff0a", GuideMarks.strokeMark, qt1.A(R.string.guide_stroke_reverse_lookup_examples, composer7), "w = \u6a6b(waang)\ns = \u8c4e(syu)\na = \u6487\nd = \u9ede(dim)\nz = \u6298(zit)", null, true, composer7, 199686, 80);
                } else {
                    composer7.Q();
                }
                return id2.a;
            case 6:
                es0 GuideScopeContent7 = (es0) obj;
                pc0 composer8 = (pc0) obj2;
                int intValue8 = ((Number) obj3).intValue();
                GuideScopeContent7.getClass();
                if (composer8.N(intValue8 & 1, (intValue8 & 17) != 16)) {
                    DurationUtil.addEntry("Q", GuideMarks.structureMark, qt1.A(R.string.guide_structure_reverse_lookup_heading, composer8), qt1.A(R.string.guide_structure_reverse_lookup_body, composer8), null, false, composer8, 6, 112);
                } else {
                    composer8.Q();
                }
                return id2.a;
            case 7:
                es0 GuideScopeContent8 = (es0) obj;
                pc0 composer9 = (pc0) obj2;
                int intValue9 = ((Number) obj3).intValue();
                GuideScopeContent8.getClass();
                if (composer9.N(intValue9 & 1, (intValue9 & 17) != 16)) {
                    DurationUtil.addEntry("6", GuideMarks.toneMark, qt1.A(R.string.guide_tones_input_heading, composer9), qt1.A(R.string.guide_tones_input_body, composer9), qt1.A(R.string.guide_tones_input_examples, composer9), true, composer9, 196614, 64);
                } else {
                    composer9.Q();
                }
                return id2.a;
            case 8:
                es0 GuideScopeContent9 = (es0) obj;
                pc0 composer10 = (pc0) obj2;
                int intValue10 = ((Number) obj3).intValue();
                GuideScopeContent9.getClass();
                if (composer10.N(intValue10 & 1, (intValue10 & 17) != 16)) {
                    // Every argument is passed as null or zero, so hi1.a decides all of its own
                    // values.
                    hi1.a(null, 0L, 0.0f, 0L, 0, 0.0f, composer10, 0);
                } else {
                    composer10.Q();
                }
                return id2.a;
            case 9:
                gn1 ColumnScopeNote = (gn1) obj;
                pc0 composer11 = (pc0) obj2;
                int intValue11 = ((Number) obj3).intValue();
                ColumnScopeNote.getClass();
                if (composer11.N(intValue11 & 1, (intValue11 & 17) != 16)) {
                    // Cases 9, 19 and 20 are identical apart from the string resource they show.
                    z72.b(qt1.A(R.string.input_memory_dismiss, composer11), null, 0L, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 262142);
                } else {
                    composer11.Q();
                }
                return id2.a;
            case 10:
                es0 GuideScopeContent10 = (es0) obj;
                pc0 composer12 = (pc0) obj2;
                int intValue12 = ((Number) obj3).intValue();
                GuideScopeContent10.getClass();
                if (composer12.N(intValue12 & 1, (intValue12 & 17) != 16)) {
                    // Cases 10 to 12 pass no one-character label and use 113 as the last argument;
                    // cases 1 to 4 and 6 pass a label and use 96 or 112.
                    DurationUtil.addEntry(null, GuideMarks.cangjieMark, qt1.A(R.string.introductions_heading_clear_buffer, composer12), qt1.A(R.string.introductions_content_clear_buffer, composer12), null, false, composer12, 0, 113);
                } else {
                    composer12.Q();
                }
                return id2.a;
            case 11:
                es0 GuideScopeContent11 = (es0) obj;
                pc0 composer13 = (pc0) obj2;
                int intValue13 = ((Number) obj3).intValue();
                GuideScopeContent11.getClass();
                if (composer13.N(intValue13 & 1, (intValue13 & 17) != 16)) {
                    DurationUtil.addEntry(null, GuideMarks.strokeMark, qt1.A(R.string.introductions_heading_forget_candidate, composer13), qt1.A(R.string.introductions_content_forget_candidate, composer13), null, false, composer13, 0, 113);
                } else {
                    composer13.Q();
                }
                return id2.a;
            case 12:
                es0 GuideScopeContent12 = (es0) obj;
                pc0 composer14 = (pc0) obj2;
                int intValue14 = ((Number) obj3).intValue();
                GuideScopeContent12.getClass();
                if (composer14.N(intValue14 & 1, (intValue14 & 17) != 16)) {
                    DurationUtil.addEntry(null, GuideMarks.structureMark, qt1.A(R.string.introductions_heading_position_insertion_point, composer14), qt1.A(R.string.introductions_content_position_insertion_point, composer14), null, false, composer14, 0, 113);
                } else {
                    composer14.Q();
                }
                return id2.a;
            case 13:
                es0 SettingsGroup = (es0) obj;
                pc0 composer15 = (pc0) obj2;
                int intValue15 = ((Number) obj3).intValue();
                SettingsGroup.getClass();
                if (composer15.N(intValue15 & 1, (intValue15 & 17) != 16)) {
                    Flags2.group(null, DefaultPointerIcon.groupContent, composer15, 48);
                } else {
                    composer15.Q();
                }
                return id2.a;
            case 14:
                es0 SettingsGroup2 = (es0) obj;
                pc0 composer16 = (pc0) obj2;
                int intValue16 = ((Number) obj3).intValue();
                SettingsGroup2.getClass();
                if (composer16.N(intValue16 & 1, (intValue16 & 17) != 16)) {
                    Flags2.group(null, Values.groupContent, composer16, 48);
                } else {
                    composer16.Q();
                }
                return id2.a;
            case 15:
                ui it = (ui) obj;
                pc0 composer17 = (pc0) obj2;
                int intValue17 = ((Number) obj3).intValue();
                it.getClass();
                // Bits 2 and 4 are filled in only when the caller left both clear: bit 8 selects f
                // or h, and a true result sets 4, a false result sets 2.
                if ((intValue17 & 6) == 0) {
                    intValue17 |= ((intValue17 & 8) == 0 ? composer17.f(it) : composer17.h(it)) ? 4 : 2;
                }
                // This mask uses 19 and 18 rather than 17 and 16, so bit 2 set by the step above
                // also counts toward drawing.
                if (composer17.N(intValue17 & 1, (intValue17 & 19) != 18)) {
                    // Only bits 2, 4 and 8 of the flags are forwarded, combined with the fixed
                    // value 1572864.
                    pi.a.a(it, null, false, null, null, composer17, (intValue17 & 14) | 1572864);
                } else {
                    composer17.Q();
                }
                return id2.a;
            case 16:
                ui it2 = (ui) obj;
                pc0 composer18 = (pc0) obj2;
                int intValue18 = ((Number) obj3).intValue();
                it2.getClass();
                if ((intValue18 & 6) == 0) {
                    intValue18 |= ((intValue18 & 8) == 0 ? composer18.f(it2) : composer18.h(it2)) ? 4 : 2;
                }
                if (composer18.N(intValue18 & 1, (intValue18 & 19) != 18)) {
                    pi.a.a(it2, null, false, null, null, composer18, (intValue18 & 14) | 1572864);
                } else {
                    composer18.Q();
                }
                return id2.a;
            case 17:
                ui it3 = (ui) obj;
                pc0 composer19 = (pc0) obj2;
                int intValue19 = ((Number) obj3).intValue();
                it3.getClass();
                if ((intValue19 & 6) == 0) {
                    intValue19 |= ((intValue19 & 8) == 0 ? composer19.f(it3) : composer19.h(it3)) ? 4 : 2;
                }
                if (composer19.N(intValue19 & 1, (intValue19 & 19) != 18)) {
                    pi.a.a(it3, null, false, null, null, composer19, (intValue19 & 14) | 1572864);
                } else {
                    composer19.Q();
                }
                return id2.a;
            case 18:
                ui it4 = (ui) obj;
                pc0 composer20 = (pc0) obj2;
                int intValue20 = ((Number) obj3).intValue();
                it4.getClass();
                if ((intValue20 & 6) == 0) {
                    intValue20 |= ((intValue20 & 8) == 0 ? composer20.f(it4) : composer20.h(it4)) ? 4 : 2;
                }
                if (composer20.N(intValue20 & 1, (intValue20 & 19) != 18)) {
                    pi.a.a(it4, null, false, null, null, composer20, (intValue20 & 14) | 1572864);
                } else {
                    composer20.Q();
                }
                return id2.a;
            case 19:
                gn1 ColumnScopeNote2 = (gn1) obj;
                pc0 composer21 = (pc0) obj2;
                int intValue21 = ((Number) obj3).intValue();
                ColumnScopeNote2.getClass();
                if (composer21.N(intValue21 & 1, (intValue21 & 17) != 16)) {
                    z72.b(qt1.A(R.string.keyboard_settings_clear_input_memory_confirm, composer21), null, 0L, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 0, 0, 262142);
                } else {
                    composer21.Q();
                }
                return id2.a;
            case 20:
                gn1 ColumnScopeNote3 = (gn1) obj;
                pc0 composer22 = (pc0) obj2;
                int intValue22 = ((Number) obj3).intValue();
                ColumnScopeNote3.getClass();
                if (composer22.N(intValue22 & 1, (intValue22 & 17) != 16)) {
                    z72.b(qt1.A(R.string.keyboard_settings_clear_input_memory_cancel, composer22), null, 0L, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 0, 0, 262142);
                } else {
                    composer22.Q();
                }
                return id2.a;
            default:
                // Also covers id 21 and any id outside 0 to 20, so adding a new case must not
                // reuse those values.
                gn1 ColumnScopeNote4 = (gn1) obj;
                pc0 composer23 = (pc0) obj2;
                int intValue23 = ((Number) obj3).intValue();
                ColumnScopeNote4.getClass();
                if (composer23.N(intValue23 & 1, (intValue23 & 17) != 16)) {
                    dg0 icon = du1.a;
                    // The icon is built only on first use and stored in du1.a, so every later call
                    // reuses that same object and changes to the path below take effect only on a
                    // fresh run.
                    if (icon == null) {
                        // Both the size and the viewport are 24 by 24, so the path coordinates
                        // below are in the same units as the drawn size.
                        cg0 builder = new cg0("AutoMirrored.Outlined.VolumeUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int defaultFillType = fe2.a;
                        qz1 fill = new qz1(mn.b);
                        wf2 path = new wf2((byte) 27);
                        path.t(3.0f, 9.0f);
                        path.D(6.0f);
                        path.p(4.0f);
                        path.s(5.0f, 5.0f);
                        path.r(12.0f, 4.0f);
                        path.r(7.0f, 9.0f);
                        path.r(3.0f, 9.0f);
                        path.e();
                        path.t(10.0f, 8.83f);
                        path.D(6.34f);
                        path.r(7.83f, 13.0f);
                        path.r(5.0f, 13.0f);
                        path.D(-2.0f);
                        path.p(2.83f);
                        path.r(10.0f, 8.83f);
                        path.e();
                        path.t(16.5f, 12.0f);
                        path.h(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f);
                        path.D(8.05f);
                        path.h(1.48f, -0.73f, 2.5f, -2.25f, 2.5f, -4.02f);
                        path.e();
                        path.t(14.0f, 3.23f);
                        path.D(2.06f);
                        path.h(2.89f, 0.86f, 5.0f, 3.54f, 5.0f, 6.71f);
                        path.v(-2.11f, 5.85f, -5.0f, 6.71f);
                        path.D(2.06f);
                        path.h(4.01f, -0.91f, 7.0f, -4.49f, 7.0f, -8.77f);
                        path.h(0.0f, -4.28f, -2.99f, -7.86f, -7.0f, -8.77f);
                        path.e();
                        // path.f is cast to ArrayList here, so the list it holds has to be an
                        // ArrayList.
                        cg0.b(builder, (ArrayList) path.f, fill);
                        icon = builder.d();
                        du1.a = icon;
                    }
                    // The 24 here matches the builder's 24-unit size, so the icon is drawn without
                    // scaling.
                    zf0.a(icon, null, sx1.h(p01.a, 24.0f), 0L, composer23, 432, 8);
                } else {
                    composer23.Q();
                }
                return id2.a;
        }
    }
}
