/*
 * Node that runs coroutine steppers on its scope and builds its measurer modifier once, on first
 * attach. collectLoop clears pending, then collects the source's loader flow into a new list
 * through a kind-3 Ctx that references this node. onAttached launches the kind-2 stepper and keeps
 * its job, and launchUpdates starts kinds 0 and 1. The measurer's size comes from the layout
 * state, chosen by useLargeScale and pending.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

public final class CoroutineBoundNode extends BaseNode implements Attachable {
    public LayoutState state;
    public Modifier measurer;
    public float scrollY;
    public Source source;
    public boolean useLargeScale;
    public ContextHandle provider;
    public CoroutineScope coroutineScope;
    public Modifier cache;
    public Job job;
    public float scrollX;
    public boolean pending;

    public final Object collectLoop(Cont completion) {
        CoroutineBoundNode coroutine = this;
        coroutine.pending = false;
        ArrayList list = new ArrayList();
        Loader flow = coroutine.source.getLoader();
        Ctx ctx = new Ctx((byte) 3);
        ctx.items = list;
        ctx.owner = coroutine;
        // Keeps the writes to ctx.items and ctx.owner ordered before any later store that could
        // hand ctx to another thread during collect.
        VarHandle.storeStoreFence();
        Object collected = flow.collect(ctx, completion);
        Object obj = CoroutineSuspendMarker.COROUTINE_SUSPENDED;
        Object result = collected;
        // A suspended collect passes the suspension marker up to the caller; a completed one is
        // reported as Unit.
        if (obj == result) {
            return result;
        }
        return KotlinUnit.INSTANCE;
    }

    @Override
    public final boolean shouldDrawFrame() {
        return false;
    }

    public final void launchUpdates() {
        DurationUtil.launch(getScope(), null, new CoroutineStepper(this, null, (byte) 0), 3);
        DurationUtil.launch(getScope(), null, new CoroutineStepper(this, null, (byte) 1), 3);
    }

    @Override
    public final void onAttached() {
        this.job = DurationUtil.launch(getScope(), null, new CoroutineStepper(this, null, (byte) 2), 3);
        // A measurer that already exists is kept, so repeated attaches do not rebuild it.
        if (this.measurer == null) {
            LayoutState layout = this.state;
            // With no layout state set, one is resolved from the current typography and theme
            // values of this node.
            if (layout == null) {
                layout = EqualityPolicy.resolve(((Config) CharUtils.currentValue(this, ThemeHolder.typographyKey)).value, ((Theme) CharUtils.currentValue(this, Colors.localKey)));
            }
            boolean useLarge = this.useLargeScale;
            boolean pendingFlag = this.pending;
            long size;
            // For example, useLargeScale false gives normalSize; true with pending gives
            // pendingSize; true without pending gives largeSize.
            if (!useLarge) {
                size = layout.normalSize;
            } else if (pendingFlag) {
                size = layout.pendingSize;
            } else {
                size = layout.largeSize;
            }
            ConstantHolder sizeHolder = ConstantHolder.of(size);
            Offset offset = ConstantHolder.toOffset(size);
            Animatable2 animatable = Animation.create(Spec.DEFAULT, new Params(offset, (byte) 2));
            this.measurer = new Modifier(sizeHolder, animatable, null, 12);
        }
    }
}
