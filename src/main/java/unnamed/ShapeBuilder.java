/*
 * buildOutline, the only default method, computes a key from the three outlines and passes it with
 * them to createOutline; createFallbackOutline and isAttached are left entirely to implementers.
 */
package unnamed;

public interface ShapeBuilder {
    public long computeKey(Outline density0, Outline empty, Outline density);

    public Outline createFallbackOutline(long key, Outline density0, Outline empty, Outline density);

    public Outline createOutline(long key, Outline density0, Outline empty, Outline density);

    public boolean isAttached();

    public default Outline buildOutline(Outline density0, Outline empty, Outline density) {
        long key = this.computeKey(density0, empty, density);
        return this.createOutline(key, density0, empty, density);
    }
}
