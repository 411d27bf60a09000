/*
 * Describes a switch by its checked, enabled, colors, shape and interaction-source settings, and
 * creates or updates a SwitchNode from them. create builds a new node carrying every setting.
 * update writes the settings into an existing node, invalidating it only when enabled changes, and
 * then hands the rest to updateFrom. equals and hashCode both cover these five settings.
 */
package unnamed;

final class SwitchElement extends NodeElement2 {
    public boolean checked;
    public SwitchColors colors;
    public boolean enabled;
    public Descriptor interactionSource;
    public TaskCallback shape;

    public SwitchElement() {
    }

    @Override
    public final Node2 create() {
        TaskCallback taskCallback = this.shape;
        SwitchColors switchColors = this.colors;
        SwitchNode switchNode = new SwitchNode(this.interactionSource, null, false, this.checked, null, switchColors, taskCallback);
        switchNode.enabled = this.enabled;
        return switchNode;
    }

    @Override
    public final void update(Node2 node) {
        SwitchNode switchNode = (SwitchNode) node;
        boolean z = switchNode.enabled;
        boolean z2 = this.enabled;
        if (z != z2) {
            switchNode.enabled = z2;
            // Only a change in enabled triggers invalidation here; reacting to the other settings
            // is left to updateFrom.
            Notifier.invalidate(switchNode);
        }
        // This call runs on every update, even when enabled did not change.
        switchNode.updateFrom(this.interactionSource, null, false, this.checked, null, this.colors, this.shape);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            Class<?> cls2 = getClass();
            if (cls2 == cls) {
                SwitchElement switchElement = (SwitchElement) obj;
                // Shape is compared by reference identity, colors with equals, and
                // interactionSource is null-safe through Flags.areEqual.
                return this.enabled == switchElement.enabled && Flags.areEqual(this.interactionSource, switchElement.interactionSource) && this.checked == switchElement.checked && this.colors.equals(switchElement.colors) && this.shape == switchElement.shape;
            }
        }
        return false;
    }

    public final int hashCode() {
        // A null interactionSource hashes as 0, but a null shape or colors throws
        // NullPointerException; colors contributes only its seed.
        return this.shape.hashCode() + ArcHelper.combineInt(this.colors.seed, ArcHelper.combineBoolean((Boolean.FALSE.hashCode() + ((Boolean.hashCode(this.enabled) * 31) + (this.interactionSource != null ? this.interactionSource.hashCode() : 0)) * 961) * 31, 31, this.checked), 31);
    }
}
