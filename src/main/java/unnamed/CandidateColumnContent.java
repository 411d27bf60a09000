/*
 * Composes one row of a candidate list shown inside a lazy list. For the row at the given index,
 * it emits a Row layout node that holds each candidate as a weighted, padded cell and, for one row
 * id, a trailing fixed-width spacer; a divider follows outside that node. Each cell gets click and
 * long-click actions that are remembered in the composition and rebuilt only when the input
 * service, view or candidate instance changes. Dark mode, high contrast, romanization style and
 * candidate version are read from State fields while composing. All fields must be set before the
 * lazy list invokes this function.
 */
package unnamed;

import android.view.View;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import org.lorvito.lorvito.LorvitoInputMethodService;

public final class CandidateColumnContent implements Function4 {
    public State highContrast;
    public LorvitoInputMethodService inputService;
    public View view;
    public List items;
    /**
     * Divisor for the trailing spacer's weight; it is used only for the row whose id is 1000.
     */
    public float weight;
    public boolean compact;
    public Alignment.Vertical verticalAlignment;
    public State darkMode;
    public State romanizationState;
    public State candidateVersion;

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope scope = (LazyItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        State darkMode = this.darkMode;
        View view = this.view;
        LorvitoInputMethodService inputService = this.inputService;
        int dirty;
        // When the caller sent no change information for the scope (bits 0x6 clear), the composer
        // is asked, and the answer is recorded as 4 for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The index is handled the same way in bits 0x30: 32 if it changed, 16 if it did not.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The body runs unless the masked flags equal 146 (0x92), the pattern in which scope and
        // index both report unchanged along with bit 0x80. Bit 0 of dirty is passed on as well.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            // The row is fetched by position, so index must lie within items.
            CandidateRow row = (CandidateRow) this.items.get(index);
            composer.startReplaceGroup(-410775854);
            Modifier modifier = Modifier.Companion;
            // The row is at least 44 tall, fills the width and places its children with no gap,
            // aligned by verticalAlignment.
            Modifier rowModifier = SizeModifiers.minHeight(modifier, 44.0F).then(SizeModifiers.FILL_WIDTH);
            MeasurePolicy policy = RowKt.rowMeasurePolicy(Spacing.spacedBy(0.0F), this.verticalAlignment, composer, 6);
            // The key hash, the composition locals and the materialized modifier are captured
            // before the node starts, and the setters below write them into the node.
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            // A layout node is created on first insertion; on recomposition the existing node is
            // reused.
            if (composer.getInserting()) {
                composer.createNode(LayoutNodeFactory.NODE_FACTORY);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(NodeSetters.SET_MEASURE_POLICY, composer, policy);
            NodeUpdates.set(NodeSetters.SET_LOCALS, composer, locals);
            Integer boxedKeyHash = keyHash;
            NodeUpdates.set(NodeSetters.SET_KEY_HASH, composer, boxedKeyHash);
            NodeUpdates.set(NodeSetters.SET_MODIFIER, composer, materialized);
            composer.startReplaceGroup(-1171255351);
            ArrayList candidates = row.candidates;
            int size = candidates.size();
            int position = 0;
            while (position < size) {
                Object element = candidates.get(position);
                position++;
                Candidate candidate = (Candidate) element;
                Modifier padded = Spacing.padding(modifier, 2.0F);
                // A cell's weight is its content measure divided by the row's totalWeight. For
                // example, content 30 with totalWeight 120 gives 0.25. A zero or negative result,
                // or NaN when both values are zero, fails the check below.
                float cellWeight = CandidatePanelMetrics.content(candidate) / row.totalWeight;
                if (!(cellWeight > 0.0)) {
                    Checks.illegalArgument("invalid weight; must be greater than zero");
                }
                // A weight that reaches infinity, such as positive content over a totalWeight of
                // 0, is clamped to Float.MAX_VALUE before the filling weight element is built.
                Modifier cellModifier = padded.then(new LayoutWeightElement(cellWeight = cellWeight > Float.MAX_VALUE ? Float.MAX_VALUE : cellWeight, true));
                // The version, style and dark-mode values are read once per cell and passed
                // straight to candidateCell.
                long timeValue = ((Number) candidateVersion.getValue()).longValue();
                CommentStyle style = (CommentStyle) romanizationState.getValue();
                boolean isDarkMode = (Boolean) darkMode.getValue();
                // The non-short-circuit | makes all three changedInstance calls run on every pass.
                // The action is then rebuilt only if one of the instances differs or nothing has
                // been remembered in this slot yet.
                boolean clickInvalid = composer.changedInstance(inputService) | composer.changedInstance(view) | composer.changedInstance(candidate);
                Object clickValue = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (clickInvalid || clickValue == empty) {
                    CandidateAction action = new CandidateAction((byte) 0);
                    clickValue = action;
                    action.service = inputService;
                    action.view = view;
                    action.candidate = candidate;
                    // The fence orders the stores to the action's fields before the action is
                    // handed to the composer.
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(clickValue);
                }
                Function0 onClick = (Function0) clickValue;
                // The long-click action uses its own remembered slot with kind 1 and the same rule
                // for rebuilding.
                boolean longClickInvalid = composer.changedInstance(inputService) | composer.changedInstance(view) | composer.changedInstance(candidate);
                Object longClickValue = composer.rememberedValue();
                if (longClickInvalid || longClickValue == empty) {
                    CandidateAction action = new CandidateAction((byte) 1);
                    longClickValue = action;
                    action.service = inputService;
                    action.view = view;
                    action.candidate = candidate;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(longClickValue);
                }
                Function0 onLongClick = (Function0) longClickValue;
                CandidatePanelCell.candidateCell(cellModifier, timeValue, candidate, style, isDarkMode, onClick, onLongClick, composer, 0);
            }
            composer.endReplaceGroup();
            float extent;
            // The spacer is 140 wide when compact and 44 otherwise.
            if (this.compact) {
                extent = 140.0F;
            } else {
                extent = 44.0F;
            }
            // Only the row with id 1000 gets the spacer. Other rows open and close an empty group,
            // so each branch keeps its own group key.
            if (row.id == 1000L) {
                composer.startReplaceGroup(-1947186939);
                Modifier spacer = SizeModifiers.width(modifier, extent);
                // The spacer's weight is its width over this.weight; for example, 44 / 352 = 0.125
                // when not compact. A zero this.weight gives infinity, which passes the check and
                // is then clamped.
                float spacerWeight = extent / this.weight;
                if (!(spacerWeight > 0.0)) {
                    Checks.illegalArgument("invalid weight; must be greater than zero");
                }
                SpacerKt.Spacer(spacer.then(new LayoutWeightElement(spacerWeight > Float.MAX_VALUE ? Float.MAX_VALUE : spacerWeight, true)), composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1946912093);
                composer.endReplaceGroup();
            }
            // The node is closed before the divider, so the divider is emitted outside the row
            // node.
            composer.endNode();
            // The divider colour depends on the high-contrast setting and on dark mode.
            CandidatePanelMetrics.divider(null, 1.0F,
                    ((Boolean) this.highContrast.getValue()).booleanValue()
                            ? (((Boolean) darkMode.getValue()).booleanValue() ? HighContrastDividerColors.DARK : HighContrastDividerColors.LIGHT)
                            : (((Boolean) darkMode.getValue()).booleanValue() ? DividerColors.DARK : DividerColors.LIGHT),
                    composer, 0x30, 1);
            // Closes the replace group that was opened before the row node.
            composer.endReplaceGroup();
        } else {
            // When nothing relevant changed, the composer skips the whole group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
