package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class NamedEntry {
   public final String name;
   public final ImageVector icon;
   public final int titleId;

   public NamedEntry(String name, ImageVector icon, int titleId) {
      this.name = name;
      this.icon = icon;
      this.titleId = titleId;
   }

   /**
    * Takes its icon from ScreenIcons.info(), the icon of screens that name none of their own.
    */
   public NamedEntry(String name, int titleId) {
      this(name, ScreenIcons.info(), titleId);
   }
}
