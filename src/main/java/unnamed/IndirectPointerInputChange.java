/*
 * Mutable record of one indirect pointer's current and previous sample (time, packed position,
 * pressed state) plus pressure and a consumed flag. toString formats the id and both positions
 * through helper methods rather than printing the raw longs.
 */
package unnamed;

public final class IndirectPointerInputChange {
    public long id;
    public long uptimeMillis;
    public long position;
    public boolean pressed;
    public float pressure;
    public long previousUptimeMillis;
    public long previousPosition;
    public boolean previousPressed;
    public boolean consumed;


    @Override
    public final String toString() {
        String idStr = SharedUtils.pointerIdToString(this.id);
        String positionStr = PackedSize.format(this.position);
        String prevPositionStr = PackedSize.format(this.previousPosition);
        return "IndirectPointerInputChange(id=" + idStr + ", uptimeMillis=" + uptimeMillis +
                ", position=" + positionStr + ", pressed=" + pressed + ", pressure=" + pressure +
                ", previousUptimeMillis=" + previousUptimeMillis + ", previousPosition=" + prevPositionStr +
                ", previousPressed=" + previousPressed + ", isConsumed=" + consumed + ")";
    }
}
