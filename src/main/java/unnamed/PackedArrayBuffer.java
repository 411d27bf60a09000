/*
 * Field-only holder for float and long arrays, plus threshold, size and capacity values.
 */
package unnamed;

public final class PackedArrayBuffer {
  public float[] floats;
  public long[] longs;
  public float threshold;
  public int size;
  public int capacity;
}
