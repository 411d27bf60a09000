/*
 * Drag node whose drag work, segment start and segment end each run as coroutines. performDrag
 * passes the block to the audioSource state's drag, wrapped in a new suspend block, and only does
 * so when an interaction source is set. The start and end hooks launch on the node's coroutine
 * scope only while the node is attached and only when their callback differs from the no-op
 * default; the end hook also needs an interaction source.
 */
package unnamed;

public final class SpeechNode extends DragNodeBase {
    public boolean paused;
    public boolean reversed;
    public DragCallback startCondition;
    public DragCallback endCondition;
    public DraggableStateRef audioSource;

    @Override
    public final Object performDrag(SuspendBlock block, ContinuationRef continuation) {
        InteractionSourceRef source = this.interactionSource;
        if (source != null) {
            DraggableStateRef state = this.audioSource;
            DragPriority priority = DragPriority.Default;
            // audioSource is dereferenced without a check, so it must be set whenever an
            // interaction source is. A suspended result is returned as is, so the caller suspends
            // too; every other path returns the unit value.
            Object result = state.drag(new SuspendBlock(block, this, source, null, (byte) 4), continuation);
            if (result == CoroutineState.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final void onStartSegment(long start) {
        if (this.isAttached && !CommonUtils.areEqual(this.startCondition, DragDefaults.NO_OP_START)) {
            ScopeRef scope = this.getCoroutineScope();
            StartMode startMode = StartMode.DEFAULT;
            // The task captures this node and the start position.
            Extensions.launch(scope, null, new DragStartTask(this, start, null), 1);
        }
    }

    @Override
    public final void onEndSegment(DragStopEvent condition) {
        if (this.isAttached && !CommonUtils.areEqual(this.endCondition, DragDefaults.NO_OP_STOP)) {
            InteractionSourceRef source = this.interactionSource;
            if (source != null) {
                ScopeRef scope = this.getCoroutineScope();
                StartMode startMode = StartMode.DEFAULT;
                Extensions.launch(scope, null, new SuspendBlock(this, condition, source, null, (byte) 5), 1);
            }
        }
    }

    @Override
    public final boolean isPaused() {
        return this.paused;
    }

    public SpeechNode(Callback canDrag, boolean enabled, AxisOrientation orientation, InteractionSourceRef source) {
        super(canDrag, enabled, orientation, source);
    }
}
