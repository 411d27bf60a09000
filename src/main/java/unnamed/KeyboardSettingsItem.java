/*
 * Composable row builder for a keyboard settings screen, run inside a column with a composer and
 * flags. The creator fills the color, settings state, input service and view fields before invoke,
 * and settingKind picks the title string, the options value and the binder kind. Each row emits
 * one node with a row measure policy and a colored, padded, full-width modifier. Into that node it
 * puts a title, a weighted spacer and an option row. The option row's click handler is a
 * KeyboardSettingsOptionsBinder kept in the composer's remembered slot and rebuilt when the
 * settings state, service or view changes. Every call that passes the skip check opens a node with
 * startReusableNode and closes it with endNode before returning.
 */
package unnamed;

import android.view.View;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.ui.layout.MeasurePolicy;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.lorvito.lorvito.LorvitoInputMethodService;
import org.lorvito.lorvito.R;

/**
 * Function3 whose three arguments are a ColumnScope, a Composer and a boxed Integer of changed
 * flags; every branch returns the Unit instance.
 */
public final class KeyboardSettingsItem implements Function3 {
    /**
     * Packed color given to the row background with a rectangle shape.
     */
    public long containerColor;
    /**
     * Packed color passed to the title text.
     */
    public long textColor;
    /**
     * Checked with composer.changed on every run, so a new State instance forces a new click
     * binder.
     */
    public State settings;
    /**
     * Handed to the binder as its service; an instance change also forces a new binder.
     */
    public LorvitoInputMethodService inputService;
    /**
     * Handed to the binder as its view and checked by instance like the service.
     */
    public View anchorView;
    /**
     * 0 gives the bottom padding row, 1 the input key style row, 2 the preferred input mode row,
     * and any other value the comment style row.
     */
    public final byte settingKind;

    public KeyboardSettingsItem(byte kind) {
        this.settingKind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        byte kind = this.settingKind;
        Unit result = Unit.INSTANCE;
        // Marker the composer returns when nothing has been remembered yet at this slot, so the
        // first run always builds a binder.
        Object sentinel = Composer.Companion.getEmpty();
        // Used only while the composer is inserting, to create the row's node the first time.
        Function0 factory = LayoutNodeFactory.NODE_FACTORY;
        Modifier companion = Modifier.Companion;

        switch (kind) {
            case 0: {
                long cardColor = this.containerColor;
                long itemTextColor = this.textColor;
                State settingsState = this.settings;
                LorvitoInputMethodService lorvitoInputMethodService = this.inputService;
                View rootView = this.anchorView;

                // The casts throw ClassCastException if the arguments are of other types, and
                // unboxing p2 throws NullPointerException if it is null.
                ColumnScope columnScope = (ColumnScope) p0;
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                // Throws NullPointerException for a null scope before anything is emitted.
                columnScope.getClass();
                // shouldExecute decides from the flags whether this group must run; if not,
                // skipToGroupEnd keeps the earlier output and the method returns before any node
                // is opened, so no endNode is needed on that path.
                if (!composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
                    composer.skipToGroupEnd();
                    return result;
                }

                // Builds the row modifier in three steps: background color with a rectangle shape,
                // then horizontal padding of 4, then full width; each step wraps the result of the
                // one before.
                Modifier card = BackgroundModifiers.background(companion, cardColor, RectangleShapeKt.getRectangleShape());
                card = SizeModifiers.padding(card, 4.0F, 0.0F, 2);
                card = card.then(SizeModifiers.FILL_WIDTH);

                Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                // Row layout that starts children at the left edge and centers them vertically;
                // the same alignment is reused for the option row below.
                MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
                // Folds the 64-bit key hash to an int by XORing its high and low halves: for
                // 0x100000002 the halves are 1 and 2, giving 3.
                int compositeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap applier = composer.getCurrentCompositionLocalMap();
                Modifier combined = ComposedModifierKt.materializeModifier(composer, card);
                // A reusable node is opened here and closed by endNode at the end of the case;
                // every step in between writes into this node.
                composer.startReusableNode();
                boolean inserting = composer.getInserting();
                // On the first composition the node is created from the factory; on later ones the
                // existing node is reused and only the setters below update it.
                if (inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                // All four setters run every time; NodeUpdates.set writes into the current node of
                // this group.
                NodeUpdates.set(NodeSetters.SET_MEASURE_POLICY, composer, measurePolicy);
                NodeUpdates.set(NodeSetters.SET_LOCALS, composer, applier);
                Integer hashValue = compositeKeyHash;
                NodeUpdates.set(NodeSetters.SET_KEY_HASH, composer, hashValue);
                NodeUpdates.set(NodeSetters.SET_MODIFIER, composer, combined);

                // Looks up the bottom padding title through the composer, so the text follows the
                // current resources.
                String title = Notifier.stringResource(R.string.keyboard_settings_bottom_padding_title, composer);
                int renderMask = 131066;
                // Title drawn in the given text color with the bodyLarge style read from the
                // LocalTypography composition local; the other arguments are left empty or zero.
                SettingsText.text(title, null, itemTextColor, null, 0L, null, null, null,
                        0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyLarge(),
                        composer, 0, 0, renderMask);

                // Weight 1 with fill set, passed to the spacer between title and options so it
                // takes the room left in the row.
                LayoutWeightElement divParams = new LayoutWeightElement(1.0F, true);
                LayoutSpacers.divider(composer, divParams);

                // Options content for the bottom padding setting, shown by the option row with
                // rounded corners of 2.
                Function2 icon = Values.bottomPaddingOptions;
                RoundedCornerShape corners = SizeModifiers.roundedCorners(2.0F);

                // the click handler is remembered until one of its captured values changes
                boolean changed = composer.changed(settingsState) | composer.changedInstance(lorvitoInputMethodService)
                        | composer.changedInstance(rootView);
                Object captured = composer.rememberedValue();
                // Rebuilds when any captured value changed or when the slot still holds the empty
                // marker; otherwise the binder stored on an earlier run is reused as is.
                if (changed || captured == sentinel) {
                    // Kind 4 binds the click handler to the bottom padding option.
                    KeyboardSettingsOptionsBinder binder = new KeyboardSettingsOptionsBinder((byte) 4);
                    captured = binder;
                    binder.service = lorvitoInputMethodService;
                    binder.stateFlow = settingsState;
                    binder.view = rootView;
                    // Store-store fence so the three field writes are ordered before the binder is
                    // stored in the remembered slot.
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(captured);
                }
                // The remembered value is cast to SettingsFunction; the slot only ever holds a
                // binder written above.
                LazyFactory.optionRow(icon, null, 0.0F, corners, verticalAlignment, (SettingsFunction) captured, composer, 28038);

                // Closes the node opened by startReusableNode; skipping it would leave the node
                // open and nest later content in it.
                composer.endNode();
                return result;
            }
            // Input key style row; same node, modifier and remember steps as kind 0, with a
            // different title, options value and binder kind.
            case 1: {
                long cardColor = this.containerColor;
                long itemTextColor = this.textColor;
                State settingsState = this.settings;
                LorvitoInputMethodService lorvitoInputMethodService = this.inputService;
                View rootView = this.anchorView;

                ColumnScope columnScope = (ColumnScope) p0;
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                columnScope.getClass();
                if (!composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
                    composer.skipToGroupEnd();
                    return result;
                }

                Modifier card = BackgroundModifiers.background(companion, cardColor, RectangleShapeKt.getRectangleShape());
                card = SizeModifiers.padding(card, 4.0F, 0.0F, 2);
                card = card.then(SizeModifiers.FILL_WIDTH);

                Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
                int compositeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap applier = composer.getCurrentCompositionLocalMap();
                Modifier combined = ComposedModifierKt.materializeModifier(composer, card);
                composer.startReusableNode();
                boolean inserting = composer.getInserting();
                if (inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                NodeUpdates.set(NodeSetters.SET_MEASURE_POLICY, composer, measurePolicy);
                NodeUpdates.set(NodeSetters.SET_LOCALS, composer, applier);
                Integer hashValue = compositeKeyHash;
                NodeUpdates.set(NodeSetters.SET_KEY_HASH, composer, hashValue);
                NodeUpdates.set(NodeSetters.SET_MODIFIER, composer, combined);

                // Title for the input key style setting.
                String title = Notifier.stringResource(R.string.keyboard_settings_input_key_style_title, composer);
                int renderMask = 131066;
                SettingsText.text(title, null, itemTextColor, null, 0L, null, null, null,
                        0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyLarge(),
                        composer, 0, 0, renderMask);

                LayoutWeightElement divParams = new LayoutWeightElement(1.0F, true);
                LayoutSpacers.divider(composer, divParams);

                // Options content for the input key style setting.
                Function2 icon = Values.inputKeyStyleOptions;
                RoundedCornerShape corners = SizeModifiers.roundedCorners(2.0F);

                boolean changed = composer.changed(settingsState) | composer.changedInstance(lorvitoInputMethodService)
                        | composer.changedInstance(rootView);
                Object captured = composer.rememberedValue();
                // Like in kind 0, a new binder is made only on a captured value change or on the
                // first run.
                if (changed || captured == sentinel) {
                    // Kind 3 binds the click handler to the input key style option.
                    KeyboardSettingsOptionsBinder binder = new KeyboardSettingsOptionsBinder((byte) 3);
                    captured = binder;
                    binder.service = lorvitoInputMethodService;
                    binder.stateFlow = settingsState;
                    binder.view = rootView;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(captured);
                }
                LazyFactory.optionRow(icon, null, 0.0F, corners, verticalAlignment, (SettingsFunction) captured, composer, 28038);

                // Pairs with startReusableNode in this case.
                composer.endNode();
                return result;
            }
            // Preferred input mode row, built the same way with its own title, options and binder
            // kind.
            case 2: {
                long cardColor = this.containerColor;
                long itemTextColor = this.textColor;
                State settingsState = this.settings;
                LorvitoInputMethodService lorvitoInputMethodService = this.inputService;
                View rootView = this.anchorView;

                ColumnScope columnScope = (ColumnScope) p0;
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                columnScope.getClass();
                if (!composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
                    composer.skipToGroupEnd();
                    return result;
                }

                Modifier card = BackgroundModifiers.background(companion, cardColor, RectangleShapeKt.getRectangleShape());
                card = SizeModifiers.padding(card, 4.0F, 0.0F, 2);
                card = card.then(SizeModifiers.FILL_WIDTH);

                Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
                int compositeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap applier = composer.getCurrentCompositionLocalMap();
                Modifier combined = ComposedModifierKt.materializeModifier(composer, card);
                composer.startReusableNode();
                boolean inserting = composer.getInserting();
                if (inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                NodeUpdates.set(NodeSetters.SET_MEASURE_POLICY, composer, measurePolicy);
                NodeUpdates.set(NodeSetters.SET_LOCALS, composer, applier);
                Integer hashValue = compositeKeyHash;
                NodeUpdates.set(NodeSetters.SET_KEY_HASH, composer, hashValue);
                NodeUpdates.set(NodeSetters.SET_MODIFIER, composer, combined);

                // Title for the preferred input mode setting.
                String title = Notifier.stringResource(R.string.keyboard_settings_preferred_input_mode_title, composer);
                int renderMask = 131066;
                SettingsText.text(title, null, itemTextColor, null, 0L, null, null, null,
                        0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyLarge(),
                        composer, 0, 0, renderMask);

                LayoutWeightElement divParams = new LayoutWeightElement(1.0F, true);
                LayoutSpacers.divider(composer, divParams);

                // Options content for the preferred input mode setting.
                Function2 icon = Values.preferredInputModeOptions;
                RoundedCornerShape corners = SizeModifiers.roundedCorners(2.0F);

                boolean changed = composer.changed(settingsState) | composer.changedInstance(lorvitoInputMethodService)
                        | composer.changedInstance(rootView);
                Object captured = composer.rememberedValue();
                if (changed || captured == sentinel) {
                    // Kind 5 binds the click handler to the preferred input mode option.
                    KeyboardSettingsOptionsBinder binder = new KeyboardSettingsOptionsBinder((byte) 5);
                    captured = binder;
                    binder.service = lorvitoInputMethodService;
                    binder.stateFlow = settingsState;
                    binder.view = rootView;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(captured);
                }
                LazyFactory.optionRow(icon, null, 0.0F, corners, verticalAlignment, (SettingsFunction) captured, composer, 28038);

                // Pairs with startReusableNode in this case.
                composer.endNode();
                return result;
            }
            // Any settingKind other than 0, 1 or 2 lands here and draws the comment style row.
            default: {
                long cardColor = this.containerColor;
                long itemTextColor = this.textColor;
                State settingsState = this.settings;
                LorvitoInputMethodService lorvitoInputMethodService = this.inputService;
                View rootView = this.anchorView;

                ColumnScope columnScope = (ColumnScope) p0;
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                columnScope.getClass();
                if (!composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
                    composer.skipToGroupEnd();
                    return result;
                }

                Modifier card = BackgroundModifiers.background(companion, cardColor, RectangleShapeKt.getRectangleShape());
                card = SizeModifiers.padding(card, 4.0F, 0.0F, 2);
                card = card.then(SizeModifiers.FILL_WIDTH);

                Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
                int compositeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap applier = composer.getCurrentCompositionLocalMap();
                Modifier combined = ComposedModifierKt.materializeModifier(composer, card);
                composer.startReusableNode();
                boolean inserting = composer.getInserting();
                if (inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                NodeUpdates.set(NodeSetters.SET_MEASURE_POLICY, composer, measurePolicy);
                NodeUpdates.set(NodeSetters.SET_LOCALS, composer, applier);
                Integer hashValue = compositeKeyHash;
                NodeUpdates.set(NodeSetters.SET_KEY_HASH, composer, hashValue);
                NodeUpdates.set(NodeSetters.SET_MODIFIER, composer, combined);

                // Title for the comment style setting.
                String title = Notifier.stringResource(R.string.keyboard_settings_comment_style_title, composer);
                int renderMask = 131066;
                SettingsText.text(title, null, itemTextColor, null, 0L, null, null, null,
                        0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyLarge(),
                        composer, 0, 0, renderMask);

                LayoutWeightElement divParams = new LayoutWeightElement(1.0F, true);
                LayoutSpacers.divider(composer, divParams);

                // Options content for the comment style setting.
                Function2 icon = Values.commentStyleOptions;
                RoundedCornerShape corners = SizeModifiers.roundedCorners(2.0F);

                boolean changed = composer.changed(settingsState) | composer.changedInstance(lorvitoInputMethodService)
                        | composer.changedInstance(rootView);
                Object captured = composer.rememberedValue();
                if (changed || captured == sentinel) {
                    // Kind 2 binds the click handler to the comment style option.
                    KeyboardSettingsOptionsBinder binder = new KeyboardSettingsOptionsBinder((byte) 2);
                    captured = binder;
                    binder.service = lorvitoInputMethodService;
                    binder.stateFlow = settingsState;
                    binder.view = rootView;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(captured);
                }
                LazyFactory.optionRow(icon, null, 0.0F, corners, verticalAlignment, (SettingsFunction) captured, composer, 28038);

                // Pairs with startReusableNode in this case.
                composer.endNode();
                return result;
            }
        }
    }
}
