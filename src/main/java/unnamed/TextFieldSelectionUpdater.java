/*
 * Handles a new text layout offset for a legacy text field. It stores the offset in the field
 * state and in its selection snapshot. When the field is focused, it sets handle and cursor
 * visibility, syncs the state with the measurement and focus requester, and may send the layout
 * updater a selection request. Those steps depend on the selection mode, on drag state and on
 * layout readiness, and an unfocused field only gets the offset stored.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class TextFieldSelectionUpdater implements SettingsFunction {
    public FocusRequesterHolder focusRequester;
    public GestureState gestureState;
    public SelectionManager selectionManager;
    public Measurement measurement;
    public LegacyFieldState legacyState;
    public boolean focused;

    @Override
    public final Object invoke(Object p0) {
        // The offset is stored before any other check so that later reads of the state see the new
        // value.
        PackedOffset rawOffset = (PackedOffset) p0;
        LegacyFieldState state = this.legacyState;
        MutableValueState deadKeyState = state.valueState;

        boolean isFocused = this.focused;
        GestureState otherGestureState = this.gestureState;
        SelectionManager selectManager = this.selectionManager;
        Measurement otherMeasurement = this.measurement;
        FocusRequesterHolder otherFocusRequester = this.focusRequester;

        state.offset = rawOffset;

        SelectionSnapshot snapshot = state.selectionSnapshot();
        if (snapshot != null) {
            // The snapshot, if there is one, gets the same offset as its start.
            snapshot.startOffset = rawOffset;
        }

        if (isFocused) {
            if (state.selectionMode() == SelectionMode.Selection) {
                // Handles are shown only while the field's focused state is true and a drag is
                // going on; otherwise they are hidden.
                boolean isDragging = (Boolean) state.focusedState.getValue()
                        && ((GestureStateImpl) otherGestureState).isDragging();
                if (isDragging) {
                    selectManager.showHandles();
                } else {
                    selectManager.hideHandles();
                }
                // resolveHandle is asked once for the start handle and once for the end handle,
                // and the answers are stored in two separate states.
                boolean showStart = SelectionUtils.resolveHandle(selectManager, true);
                state.handleVisibleStart.setValue(showStart);
                boolean showEnd = SelectionUtils.resolveHandle(selectManager, false);
                state.handleVisibleEnd.setValue(showEnd);
                // Set from whether the current selection range is collapsed.
                deadKeyState.setValue(TextRanges.isCollapsed(otherMeasurement.selection));
            } else if (state.selectionMode() == SelectionMode.Cursor) {
                // In cursor mode only the start handle answer is used, stored in the same state.
                boolean showCursor = SelectionUtils.resolveHandle(selectManager, true);
                deadKeyState.setValue(showCursor);
            }

            // Runs for every selection mode once the field is focused, after the visibility values
            // are set.
            TextFieldUtils.syncState(state, otherMeasurement, otherFocusRequester);

            SelectionSnapshot snap2 = state.selectionSnapshot();
            if (snap2 != null) {
                TextLayoutResultHolder holder = state.layoutResult;
                // The request is sent only when a layout result exists, the layout is ready, the
                // start offset is valid and an end offset is present.
                if (holder != null && state.isLayoutReady()) {
                    PackedOffset startOffset = snap2.startOffset;
                    if (startOffset != null && startOffset.isValidOffset()) {
                        PackedOffset endOffset = snap2.endOffset;
                        if (endOffset != null) {
                            TextLayoutInfo layout = snap2.layout;
                            // Kind 5 request carrying the start offset, written before the fence.
                            SelectionRequest request = new SelectionRequest((byte) 5);
                            request.start = startOffset;
                            VarHandle.storeStoreFence();
                            Rect2 bounds = LayoutExtensions.boundsOf(startOffset);
                            Rect2 anchor = startOffset.selectionRect(endOffset, false);
                            TextLayoutResultHolder current = (TextLayoutResultHolder) holder.holder.ref.get();
                            // The update is skipped when the holder is no longer the one its
                            // reference points to.
                            if (ValueUtils.areEqual(current, holder)) {
                                holder.updater.update(otherMeasurement, otherFocusRequester, layout, request, bounds, anchor);
                            }
                        }
                    }
                }
            }
        }

        return KotlinUnit.INSTANCE;
    }
}
