package unnamed;

public abstract class NamedEntry {
   public final String name;
   public final EntrySource source;
   public final int priority;

   public NamedEntry(String name, EntrySource source, int priority) {
      this.name = name;
      this.source = source;
      this.priority = priority;
   }

   /**
    * Takes its source from SourceFactory.create() on every construction.
    */
   public NamedEntry(String name, int priority) {
      this(name, SourceFactory.create(), priority);
   }
}
