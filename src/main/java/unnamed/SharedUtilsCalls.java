/*
 * Thin Java forwarders to Compose, Material 3 and this program's own composables, grouped into
 * nested classes whose names SharedUtilsApp.kt imports, plus the Lambda classes its restart and
 * content code runs through. Each forwarder passes the composer, changed values and defaults mask
 * along, reordering arguments where the callee's order differs. The lambda classes are built with
 * a kind byte, SharedUtils fills their public fields after construction, and invoke later reads
 * those fields to call a composable again or to draw the card's content.
 */
package unnamed;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * SharedUtils' dictionary-entry composables call Compose functions with the composer in hand, which
 * Kotlin can't do: those calls, under the names the lines call them by (SharedUtilsApp.kt imports each
 * by name), with the entry's restart and content lambdas.
 */
public final class SharedUtilsCalls {
    private SharedUtilsCalls() {
    }

    /** A Row's weight (internal to foundation-layout, so Kotlin can't name it). */
    public static Modifier WeightModifier(float weight, boolean fill) {
        return new LayoutWeightElement(weight, fill);
    }

    public static final class TextViews {
        /**
         * Forwards under the fully qualified name because this nested class is also called
         * TextViews and would otherwise call itself. Unlike SettingsText, the defaults mask goes
         * through as given, so callers must already use TextViews.text's bit layout.
         */
        public static void text(String text, Modifier modifier, long color, TextAutoSize autoSize, long fontSize, FontStyle fontStyle,
                FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration, long lineHeight, int overflow,
                boolean softWrap, int maxLines, int minLines, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
            unnamed.TextViews.text(text, modifier, color, autoSize, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
                    lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults);
        }
    }

    public static final class ColumnPolicies {
        /**
         * Takes the composer and changed value because columnMeasurePolicy is itself composable;
         * entryDetails calls it before starting its Column node.
         */
        public static MeasurePolicy create(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
            return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
        }
    }

    public static final class RowPolicies {
        /**
         * The Row counterpart of ColumnPolicies; every row node in entryDetails gets its policy
         * from here, before startReusableNode.
         */
        public static MeasurePolicy create(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
            return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
        }
    }

    public static final class NodeSupport {
        /** The modifier of a layout node being emitted, as Layout materializes it. */
        public static Modifier materialize(Composer composer, Modifier modifier) {
            return ComposedModifierKt.materializeModifier(composer, modifier);
        }
    }

    public static final class TextSupport {
        /** The gap between a row's heading and its value. */
        public static void spacer(int changed, Composer composer) {
            // The arguments reach entryGap in the other order, composer first.
            DictionaryScreensKt.entryGap(composer, changed);
        }
    }

    public static final class Widgets {
        /** A material3 Card around content; a null modifier is Card's default. */
        @SuppressWarnings("unchecked")
        public static void card(Modifier modifier, Object content, Composer composer, int changed) {
            // The last argument is Card's defaults mask: 30 sets bits 1 to 4, marking the four
            // nulls after the modifier as defaulted, and bit 0 is added when the modifier is null.
            // The content cast holds for a CardLambda of kind 2, which implements Function3 over
            // ColumnScope.
            CardKt.Card(modifier, null, null, null, null, (Function3<ColumnScope, Composer, Integer, Unit>) content, composer, 0,
                    (modifier == null ? 1 : 0) | 30);
        }

        /** The IPA of a Jyutping final. */
        public static String toIpa(String jyutpingFinal) {
            return IpaFinals.ipa(jyutpingFinal);
        }
    }

    public static final class EntryActions {
        /** The entry's speak or copy button (DictionaryScreens' entryAction); defaults bit 1 leaves out the reading. */
        public static void show(String romanization, String text, Composer composer, int changed, int defaults) {
            DictionaryScreensKt.entryAction(romanization, text, composer, changed, defaults);
        }
    }

    public static final class LazyLists {
        /** LazyColumn; the values that the defaults mask marks are LazyColumn's own. */
        public static void column(Modifier modifier, LazyListState state, PaddingValues contentPadding, Arrangement.Vertical verticalArrangement,
                Alignment.Horizontal horizontalAlignment, FlingBehavior flingBehavior, boolean reverseLayout, OverscrollEffect overscrollEffect,
                Function1<LazyListScope, Unit> content, Composer composer, int changed, int defaults) {
            // reverseLayout moves from seventh to fourth place to fit LazyColumn's order, and
            // userScrollEnabled is always passed as true; the defaults mask is not remapped.
            LazyDslKt.LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment, flingBehavior, true,
                    overscrollEffect, content, composer, changed, defaults);
        }
    }

    public static final class Lambdas {
        public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
            // rememberComposableLambda keeps one ComposableLambda per key at this point of the
            // composition and updates its block, with tracking on.
            return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
        }
    }

    /**
     * detailCard's lambdas: kind 2 is the card's content (of arity 3, as the composable lambda checks),
     * kind 3 reruns detailCard on recomposition.
     */
    public static final class CardLambda extends Lambda<Unit>
            implements Function2<Composer, Integer, Unit>, Function3<ColumnScope, Composer, Integer, Unit> {
        /**
         * Which invoke runs depends on how the lambda is called, not on kind; kind fixes only the
         * arity handed to Lambda.
         */
        public final byte kind;
        /**
         * For kind 2 these hold detailCard's arguments shuffled to third, fourth, second, first;
         * for kind 3 they hold them in call order.
         */
        public String first;
        public String second;
        public String third;
        public String fourth;

        public CardLambda(byte kind) {
            // Kind 2 declares arity 3 and any other kind arity 2, matching the invoke each is
            // called through.
            super(kind == 2 ? 3 : 2);
            this.kind = kind;
        }

        @Override
        public Unit invoke(ColumnScope scope, Composer composer, Integer changed) {
            // (changed & 17) != 16 is false just when bit 4 is set and bit 0 clear, for example
            // changed 16; changed 0 or 17 gives true.
            if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                // The fields go to entryCardContent in their stored order, so the card sees
                // detailCard's third, fourth, second and first strings.
                DictionaryScreensKt.entryCardContent(first, second, third, fourth, composer, 0);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }

        @Override
        public Unit invoke(Composer composer, Integer changed) {
            // The incoming changed value is ignored; flags are rebuilt from 1, and the four
            // strings stored at registration go back in call order.
            SharedUtils.detailCard(first, second, third, fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
            return Unit.INSTANCE;
        }
    }

    /** entryDetails' restart lambda (kind 22). */
    public static final class EntryLambda implements Function2<Composer, Integer, Unit> {
        public final byte kind;
        /**
         * Set by entryDetails after construction; invoke passes them back as the entry and the
         * label.
         */
        public DictionaryEntry entry;
        public String text;

        public EntryLambda(byte kind) {
            this.kind = kind;
        }

        @Override
        public Unit invoke(Composer composer, Integer changed) {
            // As in CardLambda, the incoming changed value is dropped and flags are rebuilt from
            // 1.
            SharedUtils.entryDetails(entry, text, composer, RecomposeScopeImplKt.updateChangedFlags(1));
            return Unit.INSTANCE;
        }
    }

    /** entryList's restart lambda (kind 23). */
    public static final class ComposeLambda implements Function2<Composer, Integer, Unit> {
        public final byte kind;

        public ComposeLambda(byte kind) {
            this.kind = kind;
        }

        @Override
        public Unit invoke(Composer composer, Integer changed) {
            // entryList has no arguments besides its flags, so this lambda carries no state.
            SharedUtils.entryList(RecomposeScopeImplKt.updateChangedFlags(1), composer);
            return Unit.INSTANCE;
        }
    }
}
