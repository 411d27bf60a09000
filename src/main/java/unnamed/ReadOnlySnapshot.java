/*
 * Snapshot that only reads state: it reports no write observer and throws on any modification.
 * Nested snapshots share its id and invalid set and get a merged read observer. The nesting count
 * starts at 1 for the snapshot itself, rises with each active nested snapshot, and when it reaches
 * zero the snapshot closes and releases.
 */
package unnamed;

public final class ReadOnlySnapshot extends SnapshotBase {
   public Callback readObserver;
   public int nestingCount = 1;

   @Override
   public final void dispose() {
      // dispose acts once: it drops this snapshot's own count, marks it disposed, then releases
      // its pin under the registry lock. A repeated call does nothing.
      if(!disposed) {
         this.nestedDeactivated();
         disposed = true;
         synchronized(Registry.lock) {
            this.releasePinnedLocked();
         }
         return;
      }
   }

   @Override
   public final Callback getReadObserver() {
      return this.readObserver;
   }

   @Override
   public final boolean isReadOnly() {
      return true;
   }

   @Override
   public final Callback getWriteObserver() {
      return null;
   }

   @Override
   public final void nestedActivated() {
      this.nestingCount++;
   }

   @Override
   public final void nestedDeactivated() {
      if(--this.nestingCount == 0) {
         this.closeAndRelease();
      }
   }

   @Override
   public final void notifyObjectsInitialized() {
   }

   @Override
   public final void recordModified(StateRecordOwner state) {
      SnapshotLock lock = Registry.globalLock;
      throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
   }

   @Override
   public final SnapshotBase takeNestedSnapshot(Callback readObserver) {
      Registry.validateOpen(this);
      return new NestedSnapshot(this.id, this.invalid, Registry.mergedReadObserver(readObserver, this.readObserver, true), this);
   }

   public ReadOnlySnapshot(long id, SnapshotIdBits invalid) {
      super(id, invalid);
   }
}
