/*
 * A measure scope that forwards density, font scale, unit conversions and layout calls to an inner
 * scope, and implements subcompose against a shared SubcomposeState. subcompose reuses a node
 * already placed in the main pass. Otherwise it records the slot id at the current approach index,
 * then precomposes a new node, adopts a precomposed one or recomposes an existing one. It returns
 * that node's child measure delegates, marked stale. Both fields must be set before use, since
 * every method reads one of them without a null check.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class MeasureScopeDelegate implements SlotScope, LayoutScope {
    public InnerScope delegate;
    public SubcomposeState subcomposeState;

    @Override
    public final float toPx(float f) {
        // Computed here rather than forwarded: 10 at density 2.5 gives 25.
        return this.delegate.getDensity() * f;
    }

    @Override
    public final List subcompose(Invokable content, Object slotId) {
        SubcomposeState state = this.subcomposeState;
        TreeNode root = state.root;
        SlotMap precomposeMap = state.precomposeMap;
        TreeNode precomposed = (TreeNode) precomposeMap.get(slotId);
        // A node already placed before the current index is reused as is.
        if (precomposed != null && ((ItemList) ((ListWrapper) root.getChildren()).list).indexOf(precomposed) < state.currentIndex) {
            return precomposed.getChildMeasurables();
        }
        SlotMap approachMeasurables = state.approachMeasurables;
        SlotMap approachNodes = state.approachNodes;
        ItemList approachSlotIds = state.approachComposedSlotIds;
        // The check only logs; the method carries on afterwards.
        if (approachSlotIds.size < state.currentApproachIndex) {
            FileLogger.error("Error: currentApproachIndex cannot be greater than the size of theapproachComposedSlotIds list.");
        }
        TreeNode existing = (TreeNode) precomposeMap.get(slotId);
        int size = approachSlotIds.size;
        int index = state.currentApproachIndex;
        // When the index equals the list size the slot id is appended, otherwise the entry at that
        // index is overwritten. With size 2 and index 2 it appends; with size 4 and index 2 it
        // replaces entry 2.
        if (size == index) {
            approachSlotIds.add(slotId);
        } else {
            Object[] items = approachSlotIds.content;
            Object replaced = items[index];
            items[index] = slotId;
        }
        // Advancing the index makes the next subcompose call write the following position.
        state.currentApproachIndex++;
        compose:
        {
            // Only slots without an approach node are set up here. A slot with no precomposed node
            // is precomposed fresh and then jumps past the recompose checks. An existing
            // precomposed node is moved to the end of root's children and transferred from
            // precomposeMap to approachNodes, lowering precomposedCount by one.
            if (!approachNodes.containsKey(slotId)) {
                if (existing == null) {
                    state.precompose(slotId, content, false);
                    approachMeasurables.put(slotId, state.approachMeasurablesFor(slotId));
                    break compose;
                }
                state.moveNode(((ItemList) ((ListWrapper) root.getChildren()).list).indexOf(existing), ((ItemList) ((ListWrapper) root.getChildren()).list).size);
                state.precomposedCount--;
                precomposeMap.remove(slotId);
                approachNodes.put(slotId, existing);
                approachMeasurables.put(slotId, state.approachMeasurablesFor(slotId));
                // A remeasure is requested only while the root is attached.
                if (root.isAttached()) {
                    state.requestRemeasure();
                }
            }
            // This point is reached for slots that already had an approach node or just adopted
            // one. A pending forceRecompose triggers a subcompose, and any existing composition is
            // updated.
            TreeNode node = (TreeNode) approachNodes.get(slotId);
            SlotState slotState = node != null ? (SlotState) state.nodeStates.get(node) : null;
            if (slotState != null && slotState.forceRecompose) {
                state.subcompose(node, slotId, false, content);
            }
            if ((slotState != null ? slotState.composition : null) != null) {
                state.updateComposition(slotState, true);
            }
        }
        // Every returned child delegate has its status marked stale. A slot that still has no
        // approach node yields the shared empty list.
        TreeNode node = (TreeNode) approachNodes.get(slotId);
        if (node != null) {
            List childDelegates = node.layoutDelegate.measureDelegate.getChildDelegates();
            ListWrapper wrapper = (ListWrapper) childDelegates;
            int count = ((ItemList) wrapper.list).size;
            for (int i = 0; i < count; i++) {
                ((MeasurableEntry) wrapper.get(i)).status.stale = true;
            }
            return childDelegates;
        }
        return EmptyList.INSTANCE;
    }

    @Override
    public final float toDpFromSp(long j) {
        return this.delegate.toDpFromSp(j);
    }

    @Override
    public final LayoutResult layout(int i, int i2, Map map, Callback callback, Callback callback2) {
        return this.delegate.layout(i, i2, map, callback, callback2);
    }

    @Override
    public final int roundToPx(float f) {
        return this.delegate.roundToPx(f);
    }

    @Override
    public final float getDensity() {
        return this.delegate.density;
    }

    @Override
    public final long toPxFromSize(long j) {
        return this.delegate.toPxFromSize(j);
    }

    @Override
    public final float toSpFromPx(long j) {
        return this.delegate.toSpFromPx(j);
    }

    @Override
    public final LayoutResult layoutWithoutAlignment(int i, int i2, Map map, Callback callback) {
        // This is the same as layout, but with null in the fourth argument position.
        return this.delegate.layout(i, i2, map, null, callback);
    }

    @Override
    public final Direction getLayoutDirection() {
        return this.delegate.layoutDirection;
    }

    @Override
    public final long toSizeFromDp(float f) {
        return this.delegate.toSizeFromDp(f);
    }

    @Override
    public final float getFontScale() {
        return this.delegate.fontScale;
    }

    @Override
    public final float toDpFromPx(int i) {
        return this.delegate.toDpFromPx(i);
    }

    @Override
    public final boolean isLookingAhead() {
        return this.delegate.isLookingAhead();
    }

    @Override
    public final float toSpFromDp(float f) {
        // Computed here rather than forwarded: 16 with a font scale of 2 gives 8.
        return f / this.delegate.fontScale;
    }

    @Override
    public final long toSizeFromDpRounded(float f) {
        return this.delegate.toSizeFromDpRounded(f);
    }

    @Override
    public final long toDpRounded(long j) {
        return this.delegate.toDpRounded(j);
    }
}
