/*
 * A Thread that first sets its own Android thread priority from the priority field, which must be
 * assigned before start(), and then runs its Runnable.
 */
package unnamed;

public final class PriorityThread extends Thread
{
   public byte priority;

   public final void run() {
      android.os.Process.setThreadPriority(this.priority);
      super.run();
   }

   public PriorityThread(Runnable runnable, String name) {
      super(runnable, name);
   }
}
