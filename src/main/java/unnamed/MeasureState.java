/*
 * Mutable holder of a measured flag and a minimum and a maximum width, with no logic of its own.
 */
package unnamed;

public final class MeasureState {
    public boolean measured;
    public int minWidth;
    public int maxWidth;
}
