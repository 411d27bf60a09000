/*
 * Strategy over measured items: it prepares positions within a layout scope, computes a packed
 * length from main and cross limits, sizes single items and builds a LayoutResult for an index
 * range.
 */
package unnamed;

public interface CodecEngine {
    void prepare(int size, int[] sizes, int[] positions, LayoutScope scope);

    long computeLength(int mainMin, int crossMin, int mainMax, boolean bounded);

    int countBits(Measured item);

    LayoutResult encodeBlock(Measured[] items, LayoutScope scope, int mainSize, int[] positions, int crossSize, int beforeCross, int[] crossPositions, int startIndex, int endIndex, int count);

    int countBytes(Measured item);
}
