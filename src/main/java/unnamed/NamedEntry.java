package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class NamedEntry {
   public final String name;
   public final ImageVector source;
   public final int priority;

   public NamedEntry(String name, ImageVector source, int priority) {
      this.name = name;
      this.source = source;
      this.priority = priority;
   }

   /**
    * Takes its source from ScreenIcons.info(), the icon of screens that name none of their own.
    */
   public NamedEntry(String name, int priority) {
      this(name, ScreenIcons.info(), priority);
   }
}
