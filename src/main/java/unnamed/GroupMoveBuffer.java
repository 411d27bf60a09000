/*
 * Buffers pending node inserts, skip counts, group removes and node moves, and writes them as ops
 * into applier.writer only when a later step forces a flush. flushPendingMoves flushes pending
 * nodes before writing its own op, so ops reach the writer in call order. Every op stores its
 * arguments in writer.groups at the cursor minus the start of the innermost frame. seekToBoundary
 * moves position only forward, to the start or end of composer.groupBounds.
 */
package unnamed;

import java.util.ArrayList;

public final class GroupMoveBuffer {
    public Composer composer;
    public Applier applier;
    public SlotTable slots;
    public boolean writing;
    public int position;
    public ArrayList pendingNodes;
    public int pendingSkips;
    public int pendingFrom;
    public int pendingTo;
    public int pendingRemoves;
    public int pendingMoveIndex;
    public boolean pendingSeek;

    /**
     * Moves are flushed first. A pending node is then cancelled by dropping the last one, and a
     * skip is counted only when no nodes are pending.
     */
    public final void skip() {
        this.flushPendingMoves();
        ArrayList nodes = this.pendingNodes;
        if (!nodes.isEmpty()) {
            nodes.remove(nodes.size() - 1);
            return;
        }
        this.pendingSkips++;
    }

    public final void flushPendingNodes() {
        ArrayList nodes = this.pendingNodes;
        int skips = this.pendingSkips;
        if (skips > 0) {
            GroupWriter writer = this.applier.writer;
            // One op carries the whole skip count. For example, three skip calls with no nodes
            // pending write 3 once, and the counter goes back to 0.
            writer.beginOp(OpCodes.UPDATE_NODE_COUNT);
            writer.groups[writer.cursor - writer.frames[writer.frameCount - 1].start] = skips;
            this.pendingSkips = 0;
        }

        if (!nodes.isEmpty()) {
            Applier applier = this.applier;
            // The nodes are copied into an array before the list is cleared, so the insert op gets
            // its own snapshot.
            Object[] array = nodes.toArray(new Object[0]);
            if (array.length != 0) {
                GroupWriter writer = applier.writer;
                writer.beginOp(InsertOps.INSERT_NODES);
                GroupWriterOps.insertNodes(writer, 0, array);
            }

            nodes.clear();
        }
    }

    public final void flushPendingMoves() {
        int removes = this.pendingRemoves;
        if (removes > 0) {
            // A pendingMoveIndex of -1 means no group index is buffered, so the count applies to
            // the pendingFrom/pendingTo node move instead.
            int index = this.pendingMoveIndex;
            if (index >= 0) {
                flushPendingNodes();
                GroupWriter writer = this.applier.writer;
                writer.beginOp(MoveOps.MOVE_GROUP);
                int offset = writer.cursor - writer.frames[writer.frameCount - 1].start;
                int[] groups = writer.groups;
                groups[offset] = index;
                groups[offset + 1] = removes;
                this.pendingMoveIndex = -1;
            } else {
                int to = this.pendingTo;
                int from = this.pendingFrom;
                flushPendingNodes();
                GroupWriter writer = this.applier.writer;
                writer.beginOp(MoveOps2.MOVE_NODES);
                int offset = writer.cursor - writer.frames[writer.frameCount - 1].start;
                int[] groups = writer.groups;
                // The arguments are from, to and count in slots offset, offset+1 and offset+2.
                // Both endpoints go back to -1 afterwards.
                groups[offset + 1] = to;
                groups[offset] = from;
                groups[offset + 2] = removes;
                this.pendingFrom = -1;
                this.pendingTo = -1;
            }

            this.pendingRemoves = 0;
        }
    }

    public final void seekToBoundary(boolean toEnd) {
        GroupBounds bounds = this.composer.groupBounds;
        int target = toEnd ? bounds.end : bounds.start;
        // For example, position 5 and an end of 12 write a seek of 7 and set position to 12. A
        // distance of 0 writes nothing.
        int distance = target - this.position;

        if (distance < 0) {
            Checks.fail("Tried to seek backward");
        }

        if (distance > 0) {
            GroupWriter writer = this.applier.writer;
            writer.beginOp(SeekOps.SEEK);
            writer.groups[writer.cursor - writer.frames[writer.frameCount - 1].start] = distance;
            this.position = target;
        }
    }

    /**
     * A size of 0 or less does nothing. Locations must be non-negative, so they can never match
     * the -1 "none pending" value.
     */
    public final void removeGroups(int location, int size) {
        if (size > 0) {
            boolean valid = location >= 0;
            if (!valid) {
                Checks.fail("Invalid remove index " + location);
            }

            // Removes at the same location merge: removeGroups(3, 2) then removeGroups(3, 1) leave
            // one pending remove of 3 groups at 3. A different location flushes the old remove
            // first.
            if (pendingMoveIndex == location) {
                pendingRemoves += size;
                return;
            }

            this.flushPendingMoves();
            pendingMoveIndex = location;
            pendingRemoves = size;
        }
    }

}
