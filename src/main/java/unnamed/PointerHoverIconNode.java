/*
 * Looks up the pointer icon service visible from this node and applies the requested cursor to
 * that service's view, using the default icon when none is given; without a service nothing
 * happens.
 */
package unnamed;

public final class PointerHoverIconNode extends Listener {
    @Override
    public final void setPointerIcon(ModifierState mouseCursor) {
        PointerIconProvider iconProvider = (PointerIconProvider) CharUtils.currentValueOf(this, PointerIconKey.SERVICE);
        if (iconProvider != null) {
            // The provider must also be a PointerIconHolder, because its view field is the target
            // of the apply call; any other provider type throws ClassCastException here.
            PointerIconHolder pointerIconHolder = (PointerIconHolder) iconProvider;
            if (mouseCursor == null) {
                mouseCursor = DefaultPointerIcon.DEFAULT;
            }
            HoverIconApplier.INSTANCE.apply(pointerIconHolder.view, mouseCursor);
        }
    }

    @Override
    public final Object getTypeName() {
        return "androidx.compose.ui.input.pointer.PointerHoverIcon";
    }

    public PointerHoverIconNode(ModifierState pointerIcon, NodeScope nodeCoordinator) {
        super(pointerIcon, nodeCoordinator);
    }
}
