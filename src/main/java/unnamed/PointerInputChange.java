/*
 * Holds one pointer sample: id, time, packed position, pressure, previous sample, type, scroll
 * delta, scale and pan. Consumption flags are mutable, and historical samples are optional. When
 * next is set, consume and isConsumed act on the end of the chain of next links instead of on this
 * object. toString reports that resolved consumption and formats the packed values through helper
 * methods.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PointerInputChange {
    public final long id;
    public final long uptimeMillis;
    public final long position;
    public final boolean pressed;
    public final float pressure;
    public final long previousUptimeMillis;
    public final long previousPosition;
    public final boolean previousPressed;
    public final byte type;
    public final long scrollDelta;
    public final float scaleFactor;
    public final long panOffset;

    /**
     * Both flags are seeded from isConsumed at construction and both are set by consume;
     * isConsumed reports true if either is set.
     */
    public boolean positionConsumed;
    public boolean changeConsumed;
    /**
     * Null means there is no history; getHistorical then returns the shared empty list.
     */
    public ArrayList historical;
    public long historicalOffset;
    // when set, consumption is delegated to this change
    public PointerInputChange next;


    /**
     * Main constructor: isConsumed seeds both flags, type is narrowed to a byte so only its low 8
     * bits are kept, and historicalOffset starts at zero.
     */
    public PointerInputChange(long id, long uptimeMillis, long position, boolean pressed, float pressure,
                       long previousUptimeMillis, long previousPosition, boolean previousPressed,
                       boolean isConsumed, int type, long scrollDelta, float scaleFactor, long panOffset) {
        this.id = id;
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.pressed = pressed;
        this.pressure = pressure;
        this.previousUptimeMillis = previousUptimeMillis;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.type = (byte) type;
        this.scrollDelta = scrollDelta;
        this.scaleFactor = scaleFactor;
        this.panOffset = panOffset;
        historicalOffset = 0L;
        this.positionConsumed = isConsumed;
        changeConsumed = isConsumed;
    }

    /**
     * History constructor: starts unconsumed, then stores the given list and offset; here type
     * comes before historical in the argument list.
     */
    public PointerInputChange(long id, long uptimeMillis, long position, boolean pressed,
                       float pressure, long previousUptimeMillis, long previousPosition,
                       boolean previousPressed, int type, ArrayList historical, long scrollDelta,
                       float scaleFactor, long panOffset, long historicalOffset) {
        this(id, uptimeMillis, position, pressed, pressure, previousUptimeMillis, previousPosition, previousPressed, false, type, scrollDelta, scaleFactor, panOffset);
        this.historical = historical;
        this.historicalOffset = historicalOffset;
    }

    /**
     * Recurses to the end of the next chain and sets the flags only there; this object's own flags
     * stay as they were.
     */
    public final void consume() {
        PointerInputChange tail = next;
        if (tail == null) {
            positionConsumed = true;
            changeConsumed = true;
        } else if (tail != null) {
            tail.consume();
        }
    }

    public final List getHistorical() {
        List result = historical;
        return result == null ? EmptyLists.EMPTY : result;
    }

    /**
     * Follows next the same way, so once next is set, this change reports the tail's state even if
     * its own flags were set earlier.
     */
    public final boolean isConsumed() {
        PointerInputChange tail = next;
        if (tail != null) {
            return tail.isConsumed();
        }
        return positionConsumed || changeConsumed;
    }

    @Override
    public final String toString() {
        String idStr = SharedUtils.pointerIdToString(id);
        String positionStr = PackedSize.format(position);
        String prevPositionStr = PackedSize.format(previousPosition);
        // Uses isConsumed so the text shows the resolved state rather than this object's raw
        // flags.
        boolean consumed = isConsumed();
        String typeStr = Handle.describe(type);
        List historicalList = getHistorical();
        String scrollDeltaStr = PackedSize.format(scrollDelta);
        String panOffsetStr = PackedSize.format(panOffset);
        return "PointerInputChange(id=" + idStr + ", uptimeMillis=" + uptimeMillis +
                ", position=" + positionStr + ", pressed=" + pressed + ", pressure=" + pressure +
                ", previousUptimeMillis=" + previousUptimeMillis + ", previousPosition=" + prevPositionStr +
                ", previousPressed=" + previousPressed + ", isConsumed=" + consumed +
                ", type=" + typeStr + ", historical=" + historicalList +
                ", scrollDelta=" + scrollDeltaStr + ", scaleFactor=" + scaleFactor +
                ", panOffset=" + panOffsetStr + ")";
    }
}
