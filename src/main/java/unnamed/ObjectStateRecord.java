/*
 * A snapshot record holding one object value; assign copies another record's value in, and create
 * makes a new record for a snapshot id carrying the current value.
 */
package unnamed;

public final class ObjectStateRecord extends SnapshotRecord {
   public Object value;

   public ObjectStateRecord(long snapshotId, Object value) {
      super(snapshotId);
      this.value = value;
   }

   @Override
   public final void assign(SnapshotRecord record) {
      this.value = ((ObjectStateRecord) record).value;
   }

   @Override
   public final SnapshotRecord create(long snapshotId) {
      return new ObjectStateRecord(snapshotId, value);
   }
}
