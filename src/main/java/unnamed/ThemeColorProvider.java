/*
 * Supplies six theme colors: primary, secondary and surface, each paired with its on- color.
 */
package unnamed;

public interface ThemeColorProvider {
   Color2 getPrimary();

   Color2 getOnPrimary();

   Color2 getSecondary();

   Color2 getOnSecondary();

   Color2 getSurface();

   Color2 getOnSurface();
}
