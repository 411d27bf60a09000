/*
 * One dispatcher, c, picks a body by lambdaId and reads its arguments as a receiver, a composer
 * and an Integer of changed flags. Every case has the same shape. First, getClass on the receiver
 * throws NullPointerException for null before the composer is touched. Then two bits of the flags
 * go to composer.N, and a true result emits content while a false one calls composer.Q. The only
 * state is du1.a, the icon that the default case builds on its first run and then reuses.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Outside the build: the bodies of GuideContent that are library code (id 8, material3's
 * CircularProgressIndicator; ids 15 to 18, one-argument lambdas handing their argument to pi.a.a;
 * the default id, material-icons-extended's AutoMirrored.Outlined.VolumeUp drawn as a 24 dp
 * Icon), and ids 13 and 14, settings groups whose contents (DefaultPointerIcon.groupContent,
 * Values.groupContent) the project does not hold. Moved here unchanged.
 */
final class GuideContentLibrary {
    /**
     * obj3 must be a Number in every case, since each case unboxes it with intValue. A receiver of
     * the wrong type for the chosen id fails with ClassCastException at the first cast.
     */
    public final Object c(byte lambdaId, Object obj, Object obj2, Object obj3) {
        switch (lambdaId) {
            case 8:
                es0 GuideScopeContent9 = (es0) obj;
                pc0 composer10 = (pc0) obj2;
                int intValue10 = ((Number) obj3).intValue();
                GuideScopeContent9.getClass();
                // The second argument to N is whether bits 1 and 16 of the flags, taken together,
                // are anything other than exactly 16: for flags 16 it is false, and for 0, 1 or 17
                // it is true.
                if (composer10.N(intValue10 & 1, (intValue10 & 17) != 16)) {
                    // Every argument is passed as null or zero, so hi1.a decides all of its own
                    // values.
                    hi1.a(null, 0L, 0.0f, 0L, 0, 0.0f, composer10, 0);
                } else {
                    composer10.Q();
                }
                // Each case returns Unit.INSTANCE whether it emitted content or called Q, so
                // callers cannot tell the two apart from the result.
                return Unit.INSTANCE;
            case 13:
                es0 SettingsGroup = (es0) obj;
                pc0 composer15 = (pc0) obj2;
                int intValue15 = ((Number) obj3).intValue();
                SettingsGroup.getClass();
                if (composer15.N(intValue15 & 1, (intValue15 & 17) != 16)) {
                    // Ids 13 and 14 differ only in the content object passed to Flags2.group; both
                    // pass null first and the same fixed 48.
                    Flags2.group(null, DefaultPointerIcon.groupContent, composer15, 48);
                } else {
                    composer15.Q();
                }
                return Unit.INSTANCE;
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
                return Unit.INSTANCE;
            case 15:
                ui it = (ui) obj;
                pc0 composer17 = (pc0) obj2;
                int intValue17 = ((Number) obj3).intValue();
                it.getClass();
                // Bits 2 and 4 are filled in only when the caller left both clear: bit 8 selects f
                // or h, and a true result sets 4, a false result sets 2.
                if ((intValue17 & 6) == 0) {
                    // For example, flags 0 with f(it) true become 4, and flags 8 with h(it) false
                    // become 10.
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
                return Unit.INSTANCE;
            // Ids 15 to 18 run the same code line for line, so they stay alike only if every edit
            // is made in all four.
            case 16:
                ui it2 = (ui) obj;
                pc0 composer18 = (pc0) obj2;
                int intValue18 = ((Number) obj3).intValue();
                it2.getClass();
                if ((intValue18 & 6) == 0) {
                    intValue18 |= ((intValue18 & 8) == 0 ? composer18.f(it2) : composer18.h(it2)) ? 4 : 2;
                }
                // With the flags from the example above, 4 & 19 is 4 and 10 & 19 is 2, and neither
                // is 18, so the second argument is true. It is false only when bit 2 and bit 16
                // are set and bit 1 is clear.
                if (composer18.N(intValue18 & 1, (intValue18 & 19) != 18)) {
                    // Flags 4 reach pi.a.a as 4 | 1572864, and flags 10 reach it as 10 | 1572864,
                    // since 10 & 14 is 10.
                    pi.a.a(it2, null, false, null, null, composer18, (intValue18 & 14) | 1572864);
                } else {
                    composer18.Q();
                }
                return Unit.INSTANCE;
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
                return Unit.INSTANCE;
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
                return Unit.INSTANCE;
            default:
                // Also covers id 21 and any id outside 0 to 20, so adding a new case must not
                // reuse those values.
                gn1 ColumnScopeNote4 = (gn1) obj;
                // The receiver above is cast to gn1 rather than es0 as in ids 8, 13 and 14, so
                // callers of this case pass a different receiver type.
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
                        // The path is built as four pieces, each opened by a t call and ended by
                        // an e call, and all four go to the builder as one path with one fill.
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
                        // d() is called only after the single path is added; the same result is
                        // stored in du1.a and drawn below.
                        icon = builder.d();
                        du1.a = icon;
                    }
                    // The 24 here matches the builder's 24-unit size, so the icon is drawn without
                    // scaling.
                    zf0.a(icon, null, sx1.h(p01.a, 24.0f), 0L, composer23, 432, 8);
                } else {
                    composer23.Q();
                }
                return Unit.INSTANCE;
        }
    }
}
