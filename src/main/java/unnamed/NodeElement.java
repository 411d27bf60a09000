/*
 * Element that holds eight settings. It creates an ElementNode carrying the same values and later
 * pushes its values into an existing node through update. equals and hashCode cover the same
 * fields: type is compared with equals, policy by identity, and the nullable fields through
 * Flags.areEqual.
 */
package unnamed;

final class NodeElement extends NodeElement2 {
    public final ContentScaler type;
    public final AxisPolicy policy;
    public final boolean enabled;
    public final BehaviorConfig config;
    public final Descriptor scope;
    public final LayoutSpec layout;
    public final boolean reversed;
    public final InteractionHub modifier;

    public NodeElement(InteractionHub modifier, BehaviorConfig config, Descriptor scope, AxisPolicy policy, ContentScaler type, LayoutSpec layout, boolean enabled, boolean reversed) {
        this.type = type;
        this.policy = policy;
        this.enabled = enabled;
        this.config = config;
        this.scope = scope;
        this.layout = layout;
        this.reversed = reversed;
        this.modifier = modifier;
    }

    @Override
    public final boolean equals(Object object0) {
        if(this == object0) {
            return true;
        }
        // An exact class match is required, so a subclass never counts as equal. type must be
        // non-null because its equals is called directly.
        return object0 != null && NodeElement.class == object0.getClass() && this.type.equals(((NodeElement)object0).type) && this.policy == ((NodeElement)object0).policy && this.enabled == ((NodeElement)object0).enabled && Flags.areEqual(this.config, ((NodeElement)object0).config) && Flags.areEqual(this.scope, ((NodeElement)object0).scope) && Flags.areEqual(this.layout, ((NodeElement)object0).layout) && this.reversed == ((NodeElement)object0).reversed && Flags.areEqual(this.modifier, ((NodeElement)object0).modifier);
    }

    @Override
    public final Node2 create() {
        // A new node receives a copy of every field.
        ElementNode node = new ElementNode();
        node.type = this.type;
        node.policy = this.policy;
        node.enabled = this.enabled;
        node.config = this.config;
        node.scope = this.scope;
        node.layout = this.layout;
        node.reversed = this.reversed;
        node.modifier = this.modifier;
        return node;
    }

    @Override
    public final int hashCode() {
        int v = this.type.hashCode() * 31;
        int v1 = (this.policy.hashCode() + v) * 31;
        // After enabled, the chain mixes in the fixed constant 1237 (the value of
        // Boolean.hashCode(false)) as an extra step.
        int v2 = ((Boolean.hashCode(this.enabled) + v1) * 31 + 1237) * 31;
        BehaviorConfig config = this.config;
        int v3 = (v2 + (config != null ? config.hashCode() : 0)) * 31;
        Descriptor scope = this.scope;
        int v4 = (v3 + (scope != null ? scope.hashCode() : 0)) * 31;
        LayoutSpec layout = this.layout;
        // Null config, scope, layout or modifier adds 0. reversed is folded in through hashStep
        // with multiplier 31.
        int v5 = CodeHelpers.hashStep((v4 + (layout != null ? layout.hashCode() : 0)) * 31, 31, this.reversed);
        InteractionHub modifier = this.modifier;
        return v5 + (modifier != null ? modifier.hashCode() : 0);
    }

    @Override
    public final void update(Node2 node0) {
        ElementNode node = (ElementNode)node0;
        Descriptor scope = this.scope;
        LayoutSpec layout = this.layout;
        // Arguments follow the node's parameter order, with modifier first and enabled last, which
        // differs from the field order here.
        node.update(this.modifier, this.config, scope, this.policy, this.type, layout, this.reversed, this.enabled);
    }
}
