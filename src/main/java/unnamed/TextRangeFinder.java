/*
 * Finds text ranges one node-height away from a cursor in laid-out text. getRangeBefore spans from
 * the cursor down to the end of the line about one node height lower, and getRangeAfter spans from
 * the line about one node height higher down to the cursor. Both read the node's height from its
 * bounds in the root and use the layout result's line geometry. getLineBoundary then picks a line
 * start or end by comparing the requested direction with the paragraph's direction. node and
 * layoutResult must be set before any call.
 */
package unnamed;

public final class TextRangeFinder extends TextSegmentIterator {
    public static TextRangeFinder instance;
    public static final ResolvedDirection Rtl;
    public static final ResolvedDirection Ltr;
    public LayoutNodeInfo node;
    public LayoutResult layoutResult;

    static {
        Rtl = ResolvedDirection.Rtl;
        Ltr = ResolvedDirection.Ltr;
    }

    @Override
    public final int[] getRangeBefore(int cursorIndex) {
        // Returns null for empty text or for a cursor at or past the end. A negative cursor is
        // clamped to 0 below.
        if (getText().length() > 0 && cursorIndex < getText().length()) {
            int nodeHeight;
            try {
                LayoutNodeInfo node = this.node;
                if (node == null) {
                    CommonUtils.throwUninitialized("node");
                    throw null;
                }
                Bounds bounds = node.getBoundsInRoot();
                nodeHeight = Math.round(bounds.bottom - bounds.top);
            } catch (IllegalStateException unused_ex) {
                return null;
            }
            if (cursorIndex <= 0) {
                cursorIndex = 0;
            }
            LayoutResult result = this.layoutResult;
            if (result == null) {
                CommonUtils.throwUninitialized("layoutResult");
                throw null;
            }
            int line = result.multiParagraph.getLineForOffset(cursorIndex);
            LayoutResult result2 = this.layoutResult;
            if (result2 == null) {
                CommonUtils.throwUninitialized("layoutResult");
                throw null;
            }
            float targetTop = result2.multiParagraph.getLineTop(line) + nodeHeight;
            LayoutResult result3 = this.layoutResult;
            if (result3 == null) {
                CommonUtils.throwUninitialized("layoutResult");
                throw null;
            }
            MultiLineLayout paragraph = result3.multiParagraph;
            float lastLineTop = paragraph.getLineTop(paragraph.lineCount - 1);
            LayoutResult result4 = this.layoutResult;
            int endLine;
            if (targetTop < lastLineTop) {
                if (result4 == null) {
                    CommonUtils.throwUninitialized("layoutResult");
                    throw null;
                }
                endLine = result4.multiParagraph.getLineForVerticalPosition(targetTop);
            } else {
                if (result4 == null) {
                    CommonUtils.throwUninitialized("layoutResult");
                    throw null;
                }
                endLine = result4.multiParagraph.lineCount;
            }
            endLine--;
            // The boundary plus one gives an exclusive end. When the paragraph is left-to-right
            // that is the line end; otherwise it is the line start plus one.
            return this.getRange(cursorIndex, this.getLineBoundary(endLine, TextRangeFinder.Ltr) + 1);
        }
        return null;
    }

    @Override
    public final int[] getRangeAfter(int cursorIndex) {
        // Returns null for empty text or for a cursor at 0 or below. A cursor past the end is
        // clamped to the text length.
        if (getText().length() > 0 && cursorIndex > 0) {
            int nodeHeight;
            try {
                LayoutNodeInfo node = this.node;
                if (node == null) {
                    CommonUtils.throwUninitialized("node");
                    throw null;
                }
                Bounds bounds = node.getBoundsInRoot();
                nodeHeight = Math.round(bounds.bottom - bounds.top);
            } catch (IllegalStateException unused_ex) {
                return null;
            }
            int length = getText().length();
            if (length <= cursorIndex) {
                cursorIndex = length;
            }
            LayoutResult result = this.layoutResult;
            if (result == null) {
                CommonUtils.throwUninitialized("layoutResult");
                throw null;
            }
            int line = result.multiParagraph.getLineForOffset(cursorIndex);
            LayoutResult result2 = this.layoutResult;
            if (result2 == null) {
                CommonUtils.throwUninitialized("layoutResult");
                throw null;
            }
            float targetTop = result2.multiParagraph.getLineTop(line) - nodeHeight;
            int startLine;
            if (targetTop > 0.0f) {
                LayoutResult result3 = this.layoutResult;
                if (result3 == null) {
                    CommonUtils.throwUninitialized("layoutResult");
                    throw null;
                }
                startLine = result3.multiParagraph.getLineForVerticalPosition(targetTop);
            } else {
                startLine = 0;
            }
            // When the cursor sits at the very end of the text and the start line is above the
            // cursor's line, the range starts one line lower.
            return this.getRange(this.getLineBoundary(cursorIndex == this.getText().length() && startLine < line ? startLine + 1 : startLine, TextRangeFinder.Rtl), cursorIndex);
        }
        return null;
    }

    /**
     * index is a line index. When the direction differs from the paragraph direction at the line's
     * start, the line start is returned; otherwise the offset just before the line end.
     */
    public final int getLineBoundary(int index, ResolvedDirection direction) {
        LayoutResult result = this.layoutResult;
        if (result == null) {
            CommonUtils.throwUninitialized("layoutResult");
            throw null;
        }
        int lineStart = result.getLineStart(index);
        LayoutResult result2 = this.layoutResult;
        if (result2 == null) {
            CommonUtils.throwUninitialized("layoutResult");
            throw null;
        }
        ResolvedDirection paragraphDirection = result2.getParagraphDirection(lineStart);
        LayoutResult result3 = this.layoutResult;
        if (direction != paragraphDirection) {
            if (result3 == null) {
                CommonUtils.throwUninitialized("layoutResult");
                throw null;
            }
            return result3.getLineStart(index);
        }
        if (result3 == null) {
            CommonUtils.throwUninitialized("layoutResult");
            throw null;
        }
        return result3.multiParagraph.getLineEnd(index, false) - 1;
    }
}
