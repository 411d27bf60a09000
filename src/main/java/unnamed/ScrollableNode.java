/*
 * Publishes scrolling semantics for a node. initScrollActions builds scrollRange from
 * current-value and maximum-value lambdas, and builds a backward action only for reverse layout.
 * applySemantics then writes the scroll action, the range under the vertical or horizontal key
 * chosen by axis, the optional backward action as scroll-by, a scroll-to-index action and the item
 * info from scrollSpec. initScrollActions must run first, because applySemantics throws while
 * scrollRange is null.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class ScrollableNode extends ModifierNodeBase implements SemanticsProvider {

    /**
     * Source of the item info written as the last entry in applySemantics.
     */
    public ItemProvider scrollSpec;

    public ValueHolder container;

    public LayoutAxis axis;

    public boolean reverseLayout;
    public AxisRange scrollRange;
    public NodeActionLambda backwardAction;
    public NodeActionLambda scrollAction;

    @Override
    public final boolean isScrollable() {
        return false;
    }

    /**
     * Each lambda gets its owner before the fence, so that write is ordered ahead of the stores
     * that place the lambda in this node's fields.
     */
    public final void initScrollActions() {

        NodeValueLambda valueLambda = new NodeValueLambda((byte) 0);

        valueLambda.owner = this;
        VarHandle.storeStoreFence();

        NodeValueLambda maxValueLambda = new NodeValueLambda((byte) 1);

        maxValueLambda.owner = this;
        VarHandle.storeStoreFence();

        this.scrollRange = new AxisRange(valueLambda, maxValueLambda);
        NodeActionLambda action = null;
        // backwardAction is reset to null when reverseLayout is false, so calling this again after
        // the flag changes drops an earlier action.
        if (this.reverseLayout) {
            action = new NodeActionLambda((byte) 1);

            action.owner = this;
            VarHandle.storeStoreFence();
        }
        this.backwardAction = action;
    }

    @Override
    public final void applySemantics(Sink config) {
        Sinks.reset(config);
        NodeActionLambda x = this.scrollAction;
        config.set(SemanticsProps.SCROLL_ACTION, x);
        // Any axis other than Vertical, including null, takes the horizontal branch.
        if (this.axis == LayoutAxis.Vertical) {
            AxisRange range = this.scrollRange;
            if (range != null) {
                SemanticsKey vertical = SemanticsProps.VERTICAL_RANGE;
                PropertyRef property = Sinks.PROPERTIES[13];
                vertical.getClass();
                config.set(vertical, range);
            } else {
                // throw null ends this branch; if the helper returns, it raises a
                // NullPointerException itself.
                ObjectUtils.throwUninitialized("scrollAxisRange");
                throw null;
            }
        } else {
            AxisRange range = this.scrollRange;
            if (range != null) {
                SemanticsKey horizontal = SemanticsProps.HORIZONTAL_RANGE;
                PropertyRef property = Sinks.PROPERTIES[12];
                horizontal.getClass();
                config.set(horizontal, range);
            } else {
                ObjectUtils.throwUninitialized("scrollAxisRange");
                throw null;
            }
        }
        NodeActionLambda y = this.backwardAction;
        if (y != null) {
            SemanticsKey scrollBy = SemanticsActionKeys.SCROLL_BY;
            config.set(scrollBy, new ActionEntry(null, y));
        }
        // A fresh index lambda, wrapped under tag 18, is built on every call, so the
        // scroll-to-index entry is replaced each time semantics are applied.
        NodeValueLambda indexLambda = new NodeValueLambda((byte) 2);

        indexLambda.owner = this;
        VarHandle.storeStoreFence();

        SemanticsKey scrollToIndex = SemanticsActionKeys.SCROLL_TO_INDEX;
        WrappedLambda wrapped = new WrappedLambda((byte) 18);

        wrapped.target = indexLambda;
        VarHandle.storeStoreFence();

        config.set(scrollToIndex, new ActionEntry(null, wrapped));
        // scrollSpec must be non-null here, or a NullPointerException is thrown after the earlier
        // entries have already been set on config.
        ItemInfo info = this.scrollSpec.getItemInfo();
        SemanticsKey itemInfo = SemanticsProps.ITEM_INFO;
        PropertyRef itemInfoProperty = Sinks.PROPERTIES[24];
        itemInfo.getClass();
        config.set(itemInfo, info);
    }
}
