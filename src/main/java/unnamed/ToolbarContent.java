/*
 * Composable body that shows a card with fixed padding and a 12-unit rounded shape. The card's
 * content is a ToolbarLambda holding the config and eight boolean states, and the lambda is kept
 * in the composer's remembered slot so that later recompositions can reuse it. When the composer
 * reports that nothing needs to run, the whole group is skipped.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class ToolbarContent implements BiCallback {
    public ToolbarConfig config$delegate;
    public MutableBooleanState expandedState$delegate;
    public MutableBooleanState pressedState$delegate;
    public MutableBooleanState hoverState$delegate;
    public MutableBooleanState focusState$delegate;
    public MutableBooleanState selectedState$delegate;
    public MutableBooleanState enabledState$delegate;
    public MutableBooleanState visibleState$delegate;
    public MutableBooleanState errorState$delegate;

    @Override
    public final Object invoke(Object p0, Object p1) {
        ToolbarConfig config = this.config$delegate;
        MutableBooleanState interactionSource = this.expandedState$delegate;
        MutableBooleanState dismissButton = this.pressedState$delegate;
        MutableBooleanState confirmButton = this.hoverState$delegate;
        MutableBooleanState content = this.focusState$delegate;
        MutableBooleanState gradientEnd = this.selectedState$delegate;
        MutableBooleanState elevation = this.enabledState$delegate;
        MutableBooleanState labelTextStyle = this.visibleState$delegate;
        MutableBooleanState navigationIcon = this.errorState$delegate;
        ComposerState $composer = (ComposerState) p0;
        int $force = (Integer) p1;
        if ($composer.shouldExecute($force & 1, ($force & 3) != 2)) {
            final Padding contentPadding = new Padding(14.0f, 8.0f, 14.0f, 16.0f);
            ShapeSpec shape = ShapeFactory.rounded(12.0f);
            // The lambda is rebuilt only when config has changed or no value was remembered yet;
            // otherwise the instance remembered in an earlier run is reused as it is.
            boolean invalid$iv = $composer.changed(config);
            Object it$iv = $composer.rememberedValue();
            if (invalid$iv || it$iv == ComposerEmpty.INSTANCE) {
                it$iv = new ToolbarLambda((byte) 0);
                ((ToolbarLambda) it$iv).expandedState = interactionSource;
                ((ToolbarLambda) it$iv).pressedState = dismissButton;
                ((ToolbarLambda) it$iv).hoverState = confirmButton;
                ((ToolbarLambda) it$iv).focusState = content;
                ((ToolbarLambda) it$iv).selectedState = gradientEnd;
                ((ToolbarLambda) it$iv).enabledState = elevation;
                ((ToolbarLambda) it$iv).visibleState = labelTextStyle;
                ((ToolbarLambda) it$iv).errorState = navigationIcon;
                ((ToolbarLambda) it$iv).config = config;
                // The fence orders the lambda's field writes before it is stored as the remembered
                // value.
                VarHandle.storeStoreFence();
                $composer.updateRememberedValue(it$iv);
            }
            // The remembered lambda becomes the card's content callback, shown with the padding
            // and shape built above.
            Containers.card(null, null, contentPadding, shape,
                null, null, false, null, (Callback) it$iv, $composer, 24960, 491);
        } else {
            // Skipping to the group end keeps this group's earlier output without running the
            // body.
            $composer.skipToGroupEnd();
        }

        return UnitValue.INSTANCE;
    }
}
