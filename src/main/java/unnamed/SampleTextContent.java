/*
 * Renders one of five text-sample rows as a Compose lambda taking a Composer and changed flags,
 * with the variant byte choosing the branch. Variants 0, 2 and 4 build the layout inline: an outer
 * centered row of weighted cells that holds an inner row, and that inner row holds a centered box
 * followed by a Notifier call. Variants 1 and 3, and every value other than 0 to 4, hand the four
 * string fields to another composable. Node emission follows the composer's order of start, create
 * or reuse, set properties, end. Each startReusableNode is closed by an endNode in reverse nesting
 * order: box, then inner row, then outer row.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The four string fields are public and mutable. They are read into locals once per invoke, so one
 * pass sees the values present when it starts.
 */
public final class SampleTextContent implements Function2<Object, Object, Object> {
    public String first;
    public String second;
    public String third;
    public String fourth;
    /**
     * Fixed at construction and used only to pick the switch branch. Values other than 0 to 4 all
     * reach the default branch.
     */
    public final byte variant;

    public SampleTextContent(byte variant) {
        this.variant = variant;
    }

    /**
     * composerArg must be a Composer. Variants 0, 2 and 4 unbox changedArg, so there it must be a
     * non-null Integer; the other variants ignore it.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte variant = this.variant;
        // Shared by the inline branches: the row scope supplies weight modifiers, the factory
        // creates layout nodes while inserting, and the bare Modifier starts every modifier chain.
        RowWeights rowScope = RowWeights.INSTANCE;
        Function0 factory = LayoutNodeFactory.NODE_FACTORY;
        Modifier modifier = Modifier.Companion;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0 -> {
                String first = this.first;
                String second = this.second;
                String third = this.third;
                String fourth = this.fourth;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // The first argument is false only when the low two bits of changed equal 2. For
                // example, changed 2 gives false and lets the composer skip, while 0 or 1 give
                // true. Bit 0 is passed on as the second argument.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                    // Outer row: children start at the leading edge and are centered vertically.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                    // The composer's long composite key hash is folded to an int with
                    // Long.hashCode before it is stored on the node.
                    int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    // The plain modifier is materialized against the current composer before it is
                    // set on the node.
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                    // Opens the outer row node. It stays open until the last endNode of this
                    // branch, so every child emitted before then becomes part of it.
                    composer.startReusableNode();
                    // While inserting, no node exists at this slot, so one is made from the
                    // factory. Otherwise the existing node is reused, and only the setters below
                    // change it.
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // Setters run in this order: measure policy, composition locals, key hash,
                    // modifier. The inner row and the box reuse the same setter objects.
                    Function2 setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
                    NodeUpdates.set(setMeasurePolicy, composer, rowPolicy);
                    Function2 setLocals = NodeSetters.SET_LOCALS;
                    NodeUpdates.set(setLocals, composer, rowLocals);
                    // The int key hash is boxed because the setter takes an object value.
                    Integer boxedKeyHash = rowKeyHash;
                    Function2 setKeyHash = NodeSetters.SET_KEY_HASH;
                    NodeUpdates.set(setKeyHash, composer, boxedKeyHash);
                    Function2 setModifier = NodeSetters.SET_MODIFIER;
                    NodeUpdates.set(setModifier, composer, rowModifier);
                    // The three outer cells weigh 0.45, 0.25 and 0.3, summing to 1.0. With no
                    // unweighted siblings, they get 45%, 25% and 30% of the row width.
                    Modifier sampleWeight = rowScope.weight(modifier, 0.45F);
                    // Inner row: children are spaced 2 apart and centered vertically, taking the
                    // 0.45 weight as its modifier.
                    MeasurePolicy samplePolicy = RowKt.rowMeasurePolicy(Spacing.spacedBy(2.0F), centerVertically, composer, 54);
                    int sampleKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap sampleLocals = composer.getCurrentCompositionLocalMap();
                    Modifier sampleModifier = ComposedModifierKt.materializeModifier(composer, sampleWeight);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, samplePolicy);
                    NodeUpdates.set(setLocals, composer, sampleLocals);
                    // Unlike the outer row, the key hash here goes through ArcHelper.reconcile
                    // instead of NodeUpdates.set.
                    ArcHelper.reconcile(sampleKeyHash, composer, setKeyHash, composer);
                    NodeUpdates.set(setModifier, composer, sampleModifier);
                    // Box that centers its children, created with false as the second policy
                    // argument.
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                    int boxKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                    Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, boxPolicy);
                    NodeUpdates.set(setLocals, composer, boxLocals);
                    ArcHelper.reconcile(boxKeyHash, composer, setKeyHash, composer);
                    NodeUpdates.set(setModifier, composer, boxModifier);
                    // The fixed label is invisible (alpha 0). It passes 54 as changed flags where the
                    // other draws pass 0.
                    SettingsText.text("\u4f54 gaang4", AlphaKt.alpha(modifier, 0.0F), 0L, null, 0L, null, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, composer, 54, 0, 262140);
                    // The visible text is built from fourth and third with a single space between
                    // them. It gets no modifier, so it keeps its own measured size inside the box.
                    String pronunciation = ArcHelper.join(fourth, " ", third);
                    // The typography local is read through consume for every body-colored text,
                    // and this key is reused by the later text cells.
                    CompositionLocal configKey = TypographyKt.getLocalTypography();
                    SettingsText.text(pronunciation, null, TextColors.body((Typography) composer.consume(configKey)), null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 262138);
                    // Closes the box. The following Notifier.show call, given third then fourth,
                    // therefore emits into the inner row after the box.
                    composer.endNode();
                    Notifier.show(third, fourth, composer, 0, 0);
                    // Closes the inner row; the remaining texts become cells of the outer row.
                    composer.endNode();
                    // The first string fills the 0.25 cell in a monospace font. It is the only
                    // text in this branch with a font family.
                    SettingsText.text(first, rowScope.weight(modifier, 0.25F), TextColors.body((Typography) composer.consume(configKey)), null, 0L, null, null, FontFamily.Companion.getMonospace(), 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 0, 0, 262008);
                    SettingsText.text(second, rowScope.weight(modifier, 0.3F), TextColors.body((Typography) composer.consume(configKey)), null, 0L, null, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, composer, 0, 0, 262136);
                    // Closes the outer row opened at the start of this branch, balancing the three
                    // node starts with three ends.
                    composer.endNode();
                } else {
                    // When skipping, the composer jumps past this group and keeps the nodes
                    // emitted earlier unchanged.
                    composer.skipToGroupEnd();
                }

                // Every branch returns Unit whether it emitted nodes or skipped.
                return unit;
            }
            case 1 -> {
                String first = this.first;
                String second = this.second;
                String third = this.third;
                String fourth = this.fourth;
                Composer composer = (Composer) composerArg;
                // changedArg is not read here. The flags passed on are recomputed from a constant
                // through updateChangedFlags.
                ComposeRuntime.render(first, second, third, fourth, composer, RecomposeScopeImplKt.updateChangedFlags(3511));
                return unit;
            }
            // Builds the same tree, weights and fonts as variant 0. Only the hidden fixed string
            // inside the box differs.
            case 2 -> {
                String first = this.first;
                String second = this.second;
                String third = this.third;
                String fourth = this.fourth;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                    int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
                    NodeUpdates.set(setMeasurePolicy, composer, rowPolicy);
                    Function2 setLocals = NodeSetters.SET_LOCALS;
                    NodeUpdates.set(setLocals, composer, rowLocals);
                    Integer boxedKeyHash = rowKeyHash;
                    Function2 setKeyHash = NodeSetters.SET_KEY_HASH;
                    NodeUpdates.set(setKeyHash, composer, boxedKeyHash);
                    Function2 setModifier = NodeSetters.SET_MODIFIER;
                    NodeUpdates.set(setModifier, composer, rowModifier);
                    Modifier sampleWeight = rowScope.weight(modifier, 0.45F);
                    MeasurePolicy samplePolicy = RowKt.rowMeasurePolicy(Spacing.spacedBy(2.0F), centerVertically, composer, 54);
                    int sampleKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap sampleLocals = composer.getCurrentCompositionLocalMap();
                    Modifier sampleModifier = ComposedModifierKt.materializeModifier(composer, sampleWeight);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, samplePolicy);
                    NodeUpdates.set(setLocals, composer, sampleLocals);
                    ArcHelper.reconcile(sampleKeyHash, composer, setKeyHash, composer);
                    NodeUpdates.set(setModifier, composer, sampleModifier);
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                    int boxKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                    Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, boxPolicy);
                    NodeUpdates.set(setLocals, composer, boxLocals);
                    ArcHelper.reconcile(boxKeyHash, composer, setKeyHash, composer);
                    NodeUpdates.set(setModifier, composer, boxModifier);
                    // It plays the same sizing role as in variant 0: invisible, but measured, so
                    // the box fits it.
                    SettingsText.text("\u7259 ngaa4", AlphaKt.alpha(modifier, 0.0F), 0L, null, 0L, null, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, composer, 54, 0, 262140);
                    // The visible text again joins fourth and third with a space.
                    String concatenated = ArcHelper.join(fourth, " ", third);
                    CompositionLocal configKey = TypographyKt.getLocalTypography();
                    SettingsText.text(concatenated, null, TextColors.body((Typography) composer.consume(configKey)), null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 262138);
                    composer.endNode();
                    Notifier.show(third, fourth, composer, 0, 0);
                    composer.endNode();
                    SettingsText.text(first, rowScope.weight(modifier, 0.25F), TextColors.body((Typography) composer.consume(configKey)), null, 0L, null, null, FontFamily.Companion.getMonospace(), 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 0, 0, 262008);
                    SettingsText.text(second, rowScope.weight(modifier, 0.3F), TextColors.body((Typography) composer.consume(configKey)), null, 0L, null, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, composer, 0, 0, 262136);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }

                return unit;
            }
            // Like variant 1, this ignores changedArg and forwards the four strings with
            // recomputed flags, here to ShowTextSample.
            case 3 -> {
                String first = this.first;
                String second = this.second;
                String third = this.third;
                String fourth = this.fourth;
                Composer composer = (Composer) composerArg;
                ComposeRuntime.ShowTextSample(first, second, third, fourth, composer, RecomposeScopeImplKt.updateChangedFlags(3511));
                return unit;
            }
            // A different arrangement: outer cells weigh 0.16, 0.34, 0.25 and 0.25, summing to
            // 1.0. The first string comes before the inner row instead of after it.
            case 4 -> {
                String first = this.first;
                String second = this.second;
                String third = this.third;
                String fourth = this.fourth;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                    int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
                    NodeUpdates.set(setMeasurePolicy, composer, rowPolicy);
                    Function2 setLocals = NodeSetters.SET_LOCALS;
                    NodeUpdates.set(setLocals, composer, rowLocals);
                    Integer boxedKeyHash = rowKeyHash;
                    Function2 setKeyHash = NodeSetters.SET_KEY_HASH;
                    NodeUpdates.set(setKeyHash, composer, boxedKeyHash);
                    Function2 setModifier = NodeSetters.SET_MODIFIER;
                    NodeUpdates.set(setModifier, composer, rowModifier);
                    // The first string is a plain text cell at 0.16 with no monospace font.
                    Modifier firstWeight = rowScope.weight(modifier, 0.16F);
                    // The typography key is declared here, before the inner row, because the first
                    // text cell already needs the body color.
                    CompositionLocal configKey = TypographyKt.getLocalTypography();
                    SettingsText.text(first, firstWeight, TextColors.body((Typography) composer.consume(configKey)), null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 262136);
                    // The inner row takes the 0.34 weight and keeps the same spacing and centering
                    // as the other inline variants.
                    Modifier sampleWeight = rowScope.weight(modifier, 0.34F);
                    MeasurePolicy samplePolicy = RowKt.rowMeasurePolicy(Spacing.spacedBy(2.0F), centerVertically, composer, 54);
                    int sampleKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap sampleLocals = composer.getCurrentCompositionLocalMap();
                    Modifier sampleModifier = ComposedModifierKt.materializeModifier(composer, sampleWeight);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, samplePolicy);
                    NodeUpdates.set(setLocals, composer, sampleLocals);
                    ArcHelper.reconcile(sampleKeyHash, composer, setKeyHash, composer);
                    NodeUpdates.set(setModifier, composer, sampleModifier);
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                    int boxKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                    Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, boxPolicy);
                    NodeUpdates.set(setLocals, composer, boxLocals);
                    ArcHelper.reconcile(boxKeyHash, composer, setKeyHash, composer);
                    NodeUpdates.set(setModifier, composer, boxModifier);
                    // Invisible but measured, so the box is sized to hold this string as well.
                    SettingsText.text("faat3", AlphaKt.alpha(modifier, 0.0F), 0L, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 54, 0, 262140);
                    // The fourth string is shown on its own in the box, without joining.
                    SettingsText.text(fourth, null, TextColors.body((Typography) composer.consume(configKey)), null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 262138);
                    composer.endNode();
                    // Notifier.show receives fourth then first here, while variants 0 and 2 pass
                    // third then fourth.
                    Notifier.show(fourth, first, composer, 0, 0);
                    composer.endNode();
                    // The second and third strings fill the two 0.25 cells after the inner row.
                    SettingsText.text(second, rowScope.weight(modifier, 0.25F), TextColors.body((Typography) composer.consume(configKey)), null, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 0, 0, 262136);
                    SettingsText.text(third, rowScope.weight(modifier, 0.25F), TextColors.body((Typography) composer.consume(configKey)), null, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 0, 0, 262136);
                    // Closes the outer row, balancing the three node starts of this branch.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }

                return unit;
            }
            // Reached for every variant value other than 0 to 4.
            default -> {
                String first = this.first;
                String second = this.second;
                String third = this.third;
                String fourth = this.fourth;
                Composer composer = (Composer) composerArg;
                // changedArg is ignored, and the flags are recomputed before the strings are
                // handed to PointPacker.showSample.
                PointPacker.showSample(first, second, third, fourth, composer, RecomposeScopeImplKt.updateChangedFlags(3511));
                return unit;
            }
        }
    }
}
