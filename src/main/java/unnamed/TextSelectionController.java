package unnamed;

/**
 * Maps selection anchors onto one laid-out text, which startHandleState identifies as its
 * selectable id. getOffsetFor returns a handle position only when the anchor's id matches,
 * coordinates are attached and a layout exists. findLineIndex supplies the highest offset that can
 * be shown, cached per layout object under syncLock. getTextView builds a span over the whole
 * text, and getText falls back to an empty text when there is no layout.
 */
public final class TextSelectionController {
    public SelectionOwner parent;
    public long startHandleState;
    public ValueProvider layoutState;
    public ValueProvider handle;
    public ValueProvider dragState;
    public TextSelectionController syncLock;
    public LayoutResult cachedLine;
    public int offset;

    public final long getOffsetFor(SelectionSpan selection, boolean start) {
        SelectionAnchor endAnchor = selection.end;
        SelectionAnchor startAnchor = selection.start;
        long selectableId = start ? startAnchor.selectableId : endAnchor.selectableId;
        // If the id does not match, no coordinates are attached or no layout exists, the fixed
        // fallback value below is returned.
        if (selectableId == this.startHandleState && this.createTextRange() != null) {
            LayoutResult textLayout = (LayoutResult) this.layoutState.get();
            if (textLayout != null) {
                // The anchor offset is clamped to 0 through the end of the last visible line, so
                // an offset in clipped text maps to the last position that can be shown.
                int clampedOffset = RangeUtils.coerceIn((start ? startAnchor.offset : endAnchor.offset), 0, this.findLineIndex(textLayout));
                return SelectionHelpers.getHandlePosition(textLayout, clampedOffset, start, selection.handlesCrossed);
            }
        }

        return 0x7FC000007FC00000L;
    }

    /**
     * Despite the name, returns a character offset: the end of the last line that can be shown.
     * The value is recomputed only when a different layout object arrives.
     */
    public final int findLineIndex(LayoutResult textLayout) {
        synchronized (this.syncLock) {
            if (this.cachedLine != textLayout) {
                int line;
                // When the text overflows its box without hitting the line limit, the last line is
                // found from the visible height, taken from the low 32 bits of the layout size.
                if (textLayout.hasVisualOverflow() && !textLayout.multiParagraph.didExceedMaxLines) {
                    int visibleLine = textLayout.multiParagraph.getLineForVerticalPosition(((int) (textLayout.size & 0xFFFFFFFFL)));
                    int lastLine = textLayout.multiParagraph.lineCount - 1;
                    if (visibleLine <= lastLine) {
                        lastLine = visibleLine;
                    }

                    // Steps back over lines whose top is at or below the visible bottom. Example:
                    // height 50 with 20 px lines (tops 0, 20, 40, 60): the line at 50 is 2, and
                    // since its top 40 is above 50 it is kept.
                    while (lastLine >= 0 && textLayout.multiParagraph.getLineTop(lastLine) >= ((int) (textLayout.size & 0xFFFFFFFFL))) {
                        --lastLine;
                    }

                    line = lastLine < 0 ? 0 : lastLine;
                } else {
                    line = textLayout.multiParagraph.lineCount - 1;
                }

                this.offset = textLayout.multiParagraph.getLineEnd(line, true);
                this.cachedLine = textLayout;
            }

            return this.offset;
        }
    }

    public final CoordinatesRef createTextRange() {
        CoordinatesRef coordinates = (CoordinatesRef) this.handle.get();
        return coordinates == null || !coordinates.isAttached() ? null : coordinates;
    }

    public final SelectionSpan getTextView() {
        long selectableId = this.startHandleState;
        LayoutResult textLayout = (LayoutResult) this.layoutState.get();
        if (textLayout == null) {
            return null;
        }

        // The end anchor's direction comes from the last character, or from index 0 when the text
        // is empty; the span is never marked as crossed.
        int length = textLayout.layoutInput.text.plainText.length();
        SelectionAnchor startAnchor = new SelectionAnchor(textLayout.getBidiDirection(0), 0, selectableId);
        return new SelectionSpan(startAnchor, new SelectionAnchor(textLayout.getBidiDirection(Math.max(length - 1, 0)), length, selectableId), false);
    }

    public final StyledText getText() {
        LayoutResult textLayout = (LayoutResult) this.layoutState.get();
        return textLayout == null ? new StyledText("") : textLayout.layoutInput.text;
    }
}
