/*
 * Builds the outline of a shape from a packed size and a density: a full-width band across the top
 * with rounded corners, and a tab below it that runs down to the bottom edge, the two joined by
 * cubic curves. style chooses between two tab layouts (0, or any other value), kind puts the tab
 * at the left or the right, and count sets how wide the tab is. Each call of buildPath reads kind
 * and count afresh and derives every point from width, height and two density-scaled radii. It
 * then traces one closed path, which is returned inside Outline.Generic.
 */
package unnamed;

import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.NoWhenBranchMatchedException;

/**
 * Only style is fixed at construction; kind and count are public and can be changed at any time.
 * Each buildPath call reads both of them again, so changing them changes the next outline built.
 * Nothing here rebuilds an outline that has already been returned.
 */
public final class RoundedRectShape extends JavaShape
{
    /**
     * The switch below tests only for 0, so every other byte value, including negative ones, takes
     * the default layout.
     */
    public final byte style;
    /**
     * Must be non-null by the time buildPath runs, because its ordinal is read with no null check.
     * In every branch, ordinal 0 places the tab against the left edge and ordinal 1 against the
     * right edge.
     */
    public ShapeKind kind;
    /**
     * Used only in the segment denominators, as 3 * count + 4 for style 0 or 3 * count + 5
     * otherwise, so a larger count gives a narrower tab. With count 0, style 0 makes the tab three
     * quarters of the width and the other style makes it three fifths.
     */
    public int count;
    
    /**
     * Leaves kind null and count 0, so kind has to be assigned before the first buildPath call or
     * the ordinal lookup throws NullPointerException.
     */
    public RoundedRectShape(final byte style) {
        this.style = style;
    }
    
    // Points and sizes are packed as two float bit patterns: x in the high 32 bits, y in the low 32 bits.
    @Override
    public final Outline buildPath(final long packedSize, final LayoutDirection layoutDirection, final Density density) {
        // Both arms share one skeleton: read fields, reject nulls, branch on the kind ordinal,
        // compute packed points, trace the path, wrap it. They differ only in how the tab's width
        // and sides are shaped.
        switch (this.style) {
            case 0: {
                // count is copied before the null checks and before kind is read, so the whole
                // outline uses one value of count even if the field changes during the call.
                final int localCount = this.count;
                // These calls throw NullPointerException for a null layout direction or density
                // before any geometry is computed. layoutDirection is not read anywhere else.
                layoutDirection.getClass();
                density.getClass();
                // kind is read exactly once; a null here throws NullPointerException on the
                // ordinal call.
                final ShapeKind value = this.kind;
                final int localOrdinal = value.ordinal();
                final Path path;
                // Ordinals other than 0 and 1 throw NoWhenBranchMatchedException, as a Kotlin
                // when over the kind does.
                if (localOrdinal != 0) {
                    if (localOrdinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Width comes from the high half and height from the low half of packedSize,
                    // the same layout every packed point below uses.
                    final float width = Float.intBitsToFloat((int) (packedSize >> 32));
                    final float height = Float.intBitsToFloat((int) (packedSize & 0xffffffffL));
                    // Worked numbers for a height of 120: the tab height is 20 and the side height
                    // is 50, so the curves meet the band at 60 (half the height) and the tab sides
                    // start at 70.
                    final float tabHeight = height / 6.0f;
                    final float sideHeight = (height - tabHeight) / 2.0f;
                    final float countF = localCount;
                    // The width splits into count + 4/3 segments, and the tab is exactly one
                    // segment wide. For a width of 300 and a count of 2, the segment is 300 / 10 *
                    // 3 = 90.
                    final float segment = width / (countF * 3.0f + 4.0f) * 3.0f;
                    // Both radii scale with density.getDensity(), so they grow with screen density
                    // but not with the size passed in.
                    final float smallRadius = density.getDensity() * 16.0f;
                    final float largeRadius = density.getDensity() * 25.92f;
                    // The path starts on the bottom edge, half a segment in from the right edge,
                    // which is the middle of the right-hand tab: 255 in the 300-wide example.
                    final long start = (long) Float.floatToRawIntBits(width - segment / 2.0f) << 32
                            | Float.floatToRawIntBits(height) & 0xffffffffL;
                    // The curve ends at x = segment * count and at half the height: (180, 60) in
                    // the example.
                    final long curveEnd = (long) Float.floatToRawIntBits(segment * countF) << 32
                            | Float.floatToRawIntBits(tabHeight / 2.0f + sideHeight) & 0xffffffffL;
                    final int curveEndXBits = (int) (curveEnd >> 32);
                    // The notch lies a third of a segment to the right of the curve end, at height
                    // minus side height: (210, 70). That x is the left side of the tab, leaving
                    // exactly one segment, 210 to 300, for the tab.
                    final long notch = (long) Float.floatToRawIntBits(Float.intBitsToFloat(curveEndXBits) + segment / 3.0f) << 32
                            | Float.floatToRawIntBits(height - sideHeight) & 0xffffffffL;
                    final int notchXBits = (int) (notch >> 32);
                    // The corner sits smallRadius to the right of the tab's left side, on the
                    // bottom edge.
                    final float cornerX = Float.intBitsToFloat(notchXBits) + smallRadius;
                    final int startYBits = (int) (start & 0xffffffffL);
                    final float startY = Float.intBitsToFloat(startYBits);
                    final long corner = (long) Float.floatToRawIntBits(cornerX) << 32
                            | Float.floatToRawIntBits(startY) & 0xffffffffL;
                    final float notchX = Float.intBitsToFloat(notchXBits);
                    final int cornerYBits = (int) (corner & 0xffffffffL);
                    // This offset is the corner's rectangle origin, at the tab's left x and one
                    // small radius above the bottom edge.
                    final float cornerTop = Float.intBitsToFloat(cornerYBits) - smallRadius;
                    final long cornerOffset = (long) Float.floatToRawIntBits(notchX) << 32
                            | Float.floatToRawIntBits(cornerTop) & 0xffffffffL;
                    // The control points sit a third of the way across the horizontal and vertical
                    // gaps. In the example dx = (210 - 180) / 3 = 10 and dy = (70 - 60) / 3 ≈
                    // 3.33.
                    final float controlDx = (Float.intBitsToFloat(notchXBits) - Float.intBitsToFloat(curveEndXBits)) / 3.0f;
                    final int notchYBits = (int) (notch & 0xffffffffL);
                    final float notchY = Float.intBitsToFloat(notchYBits);
                    final int curveEndYBits = (int) (curveEnd & 0xffffffffL);
                    final float controlDy = (notchY - Float.intBitsToFloat(curveEndYBits)) / 3.0f;
                    // control1 keeps the notch's x, so the curve leaves the tab side vertically.
                    final float control1X = Float.intBitsToFloat(notchXBits);
                    final float control1Y = Float.intBitsToFloat(notchYBits) - controlDy;
                    final long control1 = (long) Float.floatToRawIntBits(control1X) << 32
                            | Float.floatToRawIntBits(control1Y) & 0xffffffffL;
                    // control2 stays on the curve end's y, so the curve reaches the band level
                    // horizontally at (190, 60) and then on to (180, 60).
                    final float control2X = Float.intBitsToFloat(curveEndXBits) + controlDx;
                    final float control2Y = Float.intBitsToFloat(curveEndYBits);
                    final long control2 = (long) Float.floatToRawIntBits(control2X) << 32
                            | Float.floatToRawIntBits(control2Y) & 0xffffffffL;
                    final float arcY = Float.intBitsToFloat(curveEndYBits);
                    // This point lies one large radius in from the left edge at the band level.
                    // Its offset below keeps only a low half, so its x is 0 and its y is band
                    // level minus largeRadius.
                    final long arcPoint = (long) Float.floatToRawIntBits(largeRadius) << 32
                            | Float.floatToRawIntBits(arcY) & 0xffffffffL;
                    final int arcYBits = (int) (arcPoint & 0xffffffffL);
                    final long arcOffset = Float.floatToRawIntBits(Float.intBitsToFloat(arcYBits) - largeRadius) & 0xffffffffL;
                    // Read only through its low half, nearArc stands for the point (0,
                    // largeRadius). farArc keeps only a high half, so it stands for (width -
                    // largeRadius, 0). Both are the top corners.
                    final int largeRadiusBits = Float.floatToRawIntBits(largeRadius);
                    final int farArcXBits = Float.floatToRawIntBits(width - largeRadius);
                    final long nearArc = largeRadiusBits;
                    final long farArc = (long) farArcXBits << 32;
                    // bottomY is the y of cornerOffset, height - smallRadius, so the bottom-right
                    // arc shares its vertical position with the bottom-left arc of the tab.
                    final float bottomY = Float.intBitsToFloat((int) (cornerOffset & 0xffffffffL));
                    final long bottomCorner = (long) Float.floatToRawIntBits(width) << 32
                            | Float.floatToRawIntBits(bottomY) & 0xffffffffL;
                    final int bottomCornerXBits = (int) (bottomCorner >> 32);
                    // The offset of the bottom-right arc is one small radius in from the right
                    // edge: (width - smallRadius, height - smallRadius).
                    final float bottomArcX = Float.intBitsToFloat(bottomCornerXBits) - smallRadius;
                    final int bottomCornerYBits = (int) (bottomCorner & 0xffffffffL);
                    final float bottomArcY = Float.intBitsToFloat(bottomCornerYBits);
                    final long bottomArc = (long) Float.floatToRawIntBits(bottomArcX) << 32
                            | Float.floatToRawIntBits(bottomArcY) & 0xffffffffL;
                    path = AndroidPath_androidKt.Path();
                    // The path starts at the middle of the tab's bottom edge, so that close() can
                    // finish along that edge.
                    path.moveTo(Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat(startYBits));
                    // Java evaluates the arguments before arcTo is called, so lineToCorner always
                    // acts on path ahead of the arc it sizes. Any split of this expression must keep
                    // that order, as the split form further down does.
                    path.arcTo(PointPacker.rect(cornerOffset,
                            (long) ArcHelper.lineToCorner(cornerYBits, path, Float.intBitsToFloat((int) (corner >> 32)), smallRadius) << 32
                            | Float.floatToRawIntBits(smallRadius) & 0xffffffffL), 90.0f, 90.0f, false);
                    // Straight up the tab's left side to the notch, the point where the curve into
                    // the band begins.
                    path.lineTo(Float.intBitsToFloat(notchXBits), Float.intBitsToFloat(notchYBits));
                    // This curve bends leftward from the tab side onto the band's lower edge,
                    // ending at the curve-end point.
                    path.cubicTo(Float.intBitsToFloat((int) (control1 >> 32)), Float.intBitsToFloat((int) (control1 & 0xffffffffL)),
                            Float.intBitsToFloat((int) (control2 >> 32)), Float.intBitsToFloat((int) (control2 & 0xffffffffL)),
                            Float.intBitsToFloat(curveEndXBits), Float.intBitsToFloat(curveEndYBits));
                    // Runs along the band's lower edge to the left and rounds the band's
                    // lower-left corner with the large radius.
                    path.arcTo(PointPacker.rect(arcOffset,
                            (long) ArcHelper.lineToCorner(arcYBits, path, Float.intBitsToFloat((int) (arcPoint >> 32)), largeRadius) << 32
                            | Float.floatToRawIntBits(largeRadius) & 0xffffffffL), 90.0f, 90.0f, false);
                    // The top-left corner: its offset is the origin and it sweeps from 180 to 270
                    // degrees, from the left side onto the top edge.
                    path.arcTo(PointPacker.rect(0L,
                            (long) ArcHelper.lineToCorner((int) (nearArc & 0xffffffffL), path, 0.0f, largeRadius) << 32
                            | Float.floatToRawIntBits(largeRadius) & 0xffffffffL), 180.0f, 90.0f, false);
                    // The top-right corner: its offset is (width - largeRadius, 0) and it sweeps
                    // from -90 to 0 degrees.
                    path.arcTo(PointPacker.rect(farArc,
                            (long) ArcHelper.lineToCorner((int) (farArc & 0xffffffffL), path, Float.intBitsToFloat((int) (farArc >> 32)), largeRadius)
                            << 32 | Float.floatToRawIntBits(largeRadius) & 0xffffffffL), -90.0f, 90.0f, false);
                    // The bottom-right corner of the tab, with the small radius, sweeping from 0
                    // to 90 degrees onto the bottom edge.
                    path.arcTo(PointPacker.rect(bottomArc,
                            (long) ArcHelper.lineToCorner(bottomCornerYBits, path, Float.intBitsToFloat(bottomCornerXBits), smallRadius) << 32
                            | Float.floatToRawIntBits(smallRadius) & 0xffffffffL), 0.0f, 90.0f, false);
                    // The closing segment runs along the bottom edge, from the end of the last arc
                    // back to the start point at the middle of the tab.
                    path.close();
                } else {
                    // This is the left-hand tab for style 0. Its widths and radii come from the
                    // same formulas as the right-hand case, but the tab now spans 0 to segment.
                    final float width = Float.intBitsToFloat((int) (packedSize >> 32));
                    final float height = Float.intBitsToFloat((int) (packedSize & 0xffffffffL));
                    final float tabHeight = height / 6.0f;
                    final float sideHeight = (height - tabHeight) / 2.0f;
                    final float segment = width / (localCount * 3.0f + 4.0f) * 3.0f;
                    final float smallRadius = density.getDensity() * 16.0f;
                    final float largeRadius = density.getDensity() * 25.92f;
                    // The start is the middle of the left tab: (45, 120) for a width of 300, a
                    // height of 120 and a count of 2.
                    final long start = (long) Float.floatToRawIntBits(segment / 2.0f) << 32
                            | Float.floatToRawIntBits(height) & 0xffffffffL;
                    final int startYBits = (int) (start & 0xffffffffL);
                    final float startY = Float.intBitsToFloat(startYBits);
                    // The corner is one small radius in from the left edge on the bottom;
                    // cornerOffset has only a low half, so its x is 0 and the arc hugs the left
                    // edge.
                    final long corner = (long) Float.floatToRawIntBits(smallRadius) << 32
                            | Float.floatToRawIntBits(startY) & 0xffffffffL;
                    final long cornerOffset = Float.floatToRawIntBits(height - smallRadius) & 0xffffffffL;
                    final int largeRadiusBits = Float.floatToRawIntBits(largeRadius);
                    final int farArcXBits = Float.floatToRawIntBits(width - largeRadius);
                    final long nearArc = largeRadiusBits;
                    final long farArc = (long) farArcXBits << 32;
                    // The curve starts a third of a segment to the right of the tab side, at half
                    // the height: (120, 60) in the example.
                    final long curveStart = (long) Float.floatToRawIntBits(segment + segment / 3.0f) << 32
                            | Float.floatToRawIntBits(tabHeight / 2.0f + sideHeight) & 0xffffffffL;
                    final int curveStartYBits = (int) (curveStart & 0xffffffffL);
                    // The band's lower-right corner is rounded with the large radius, so its arc
                    // offset is (width - largeRadius, bandLevel - largeRadius), here (300 - R, 60
                    // - R).
                    final float farArcBottom = Float.intBitsToFloat(curveStartYBits) - largeRadius;
                    final long farCorner = (long) Float.floatToRawIntBits(width) << 32
                            | Float.floatToRawIntBits(farArcBottom) & 0xffffffffL;
                    final int farArcOffsetXBits = (int) (farArc >> 32);
                    final float farArcX = Float.intBitsToFloat(farArcOffsetXBits);
                    final int farCornerYBits = (int) (farCorner & 0xffffffffL);
                    final float farCornerY = Float.intBitsToFloat(farCornerYBits);
                    final long sideArcOffset = (long) Float.floatToRawIntBits(farArcX) << 32
                            | Float.floatToRawIntBits(farCornerY) & 0xffffffffL;
                    // The tab's right side is at x = segment, from 70 downward in the example, and
                    // the tab width is again exactly one segment.
                    final long notch = (long) Float.floatToRawIntBits(segment) << 32
                            | Float.floatToRawIntBits(height - sideHeight) & 0xffffffffL;
                    final int curveStartXBits = (int) (curveStart >> 32);
                    final float curveStartX = Float.intBitsToFloat(curveStartXBits);
                    final int notchXBits = (int) (notch >> 32);
                    // These are the same third-of-the-gap controls as the right-hand case,
                    // mirrored: dx = (120 - 90) / 3 = 10 and dy ≈ 3.33.
                    final float controlDx = (curveStartX - Float.intBitsToFloat(notchXBits)) / 3.0f;
                    final int notchYBits = (int) (notch & 0xffffffffL);
                    final float controlDy = (Float.intBitsToFloat(notchYBits) - Float.intBitsToFloat(curveStartYBits)) / 3.0f;
                    // control1 stays at the band level and control2 stays on the tab side, so the
                    // curve leaves the band horizontally and meets the tab side vertically.
                    final float control1X = Float.intBitsToFloat(curveStartXBits) - controlDx;
                    final float control1Y = Float.intBitsToFloat(curveStartYBits);
                    final long control1 = (long) Float.floatToRawIntBits(control1X) << 32
                            | Float.floatToRawIntBits(control1Y) & 0xffffffffL;
                    final float control2X = Float.intBitsToFloat(notchXBits);
                    final float control2Y = Float.intBitsToFloat(notchYBits) - controlDy;
                    final long control2 = (long) Float.floatToRawIntBits(control2X) << 32
                            | Float.floatToRawIntBits(control2Y) & 0xffffffffL;
                    final float notchCornerX = Float.intBitsToFloat(notchXBits);
                    // The bottom-right corner of the tab sits one small radius above the bottom
                    // edge, at the tab's right side.
                    final float notchCornerY = Float.intBitsToFloat(startYBits) - smallRadius;
                    final long notchCorner = (long) Float.floatToRawIntBits(notchCornerX) << 32
                            | Float.floatToRawIntBits(notchCornerY) & 0xffffffffL;
                    final int notchCornerXBits = (int) (notchCorner >> 32);
                    final float bottomArcX = Float.intBitsToFloat(notchCornerXBits) - smallRadius;
                    final int notchCornerYBits = (int) (notchCorner & 0xffffffffL);
                    final float bottomArcY = Float.intBitsToFloat(notchCornerYBits);
                    final long bottomArc = (long) Float.floatToRawIntBits(bottomArcX) << 32
                            | Float.floatToRawIntBits(bottomArcY) & 0xffffffffL;
                    path = AndroidPath_androidKt.Path();
                    path.moveTo(Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat(startYBits));
                    // From the start, the path rounds the tab's bottom-left corner, which is also
                    // the shape's bottom-left corner because this tab touches the left edge.
                    path.arcTo(PointPacker.rect(cornerOffset,
                            (long) ArcHelper.lineToCorner((int) (corner & 0xffffffffL), path, Float.intBitsToFloat((int) (corner >> 32)), smallRadius)
                            << 32 | Float.floatToRawIntBits(smallRadius) & 0xffffffffL), 90.0f, 90.0f, false);
                    // Runs up the left edge to the top-left corner and then right along the top to
                    // the top-right corner.
                    path.arcTo(PointPacker.rect(0L,
                            (long) ArcHelper.lineToCorner((int) (nearArc & 0xffffffffL), path, 0.0f, largeRadius) << 32
                            | Float.floatToRawIntBits(largeRadius) & 0xffffffffL), 180.0f, 90.0f, false);
                    path.arcTo(PointPacker.rect(farArc,
                            (long) ArcHelper.lineToCorner((int) (farArc & 0xffffffffL), path, Float.intBitsToFloat(farArcOffsetXBits), largeRadius) << 32
                            | Float.floatToRawIntBits(largeRadius) & 0xffffffffL), -90.0f, 90.0f, false);
                    // Runs down the right edge and rounds the band's lower-right corner, sweeping
                    // from 0 to 90 degrees.
                    path.arcTo(PointPacker.rect(sideArcOffset,
                            (long) ArcHelper.lineToCorner(farCornerYBits, path, Float.intBitsToFloat((int) (farCorner >> 32)), largeRadius) << 32
                            | Float.floatToRawIntBits(largeRadius) & 0xffffffffL), 0.0f, 90.0f, false);
                    // Goes left along the band's lower edge to where the curve starts.
                    path.lineTo(Float.intBitsToFloat(curveStartXBits), Float.intBitsToFloat(curveStartYBits));
                    // The curve bends down from the band level into the tab's right side at
                    // (segment, 7/12 of the height).
                    path.cubicTo(Float.intBitsToFloat((int) (control1 >> 32)), Float.intBitsToFloat((int) (control1 & 0xffffffffL)),
                            Float.intBitsToFloat((int) (control2 >> 32)),
                            Float.intBitsToFloat((int) (control2 & 0xffffffffL)), Float.intBitsToFloat(notchXBits),
                            Float.intBitsToFloat(notchYBits));
                    // Rounds the tab's bottom-right corner; close() then runs left along the
                    // bottom edge back to the start.
                    path.arcTo(PointPacker.rect(bottomArc,
                            (long) ArcHelper.lineToCorner(notchCornerYBits, path, Float.intBitsToFloat(notchCornerXBits), smallRadius) << 32
                            | Float.floatToRawIntBits(smallRadius) & 0xffffffffL), 0.0f, 90.0f, false);
                    path.close();
                }
                // Both kind branches assign path exactly once, and unknown ordinals have already
                // thrown, so path is always set here.
                return new Outline.Generic(path);
            }
            // This arm handles every style other than 0. Its tab is narrower than the segment, and
            // on the side facing the outer edge it is shaped by an S-curve or a straight side
            // rather than meeting the edge.
            default: {
                final int localCount2 = this.count;
                layoutDirection.getClass();
                density.getClass();
                final ShapeKind value2 = this.kind;
                final int localOrdinal2 = value2.ordinal();
                final Path path;
                // As in style 0, ordinal 1 builds the right-hand tab and ordinal 0 the left-hand
                // tab.
                if (localOrdinal2 != 0) {
                    if (localOrdinal2 != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    final float width = Float.intBitsToFloat((int) (packedSize >> 32));
                    final float height = Float.intBitsToFloat((int) (packedSize & 0xffffffffL));
                    final float tabHeight = height / 6.0f;
                    final float sideHeight = (height - tabHeight) / 2.0f;
                    // Here the width splits into count + 5/3 segments, and each segment splits
                    // into five steps. For a width of 330 and a count of 2, the segment is 330 /
                    // 11 * 5 = 150, each step is 30, and notchWidth is 90.
                    final float segment = width / (localCount2 * 3.0f + 5.0f) * 5.0f;
                    final float step = segment / 5.0f;
                    final float notchWidth = step * 3.0f;
                    final float smallRadius = 16.0f * density.getDensity();
                    final float largeRadius = 25.92f * density.getDensity();
                    // start is packed from these two raw bit patterns further down; it is (width -
                    // segment/2, height), which is (255, 120) for a height of 120.
                    final int startXRaw = Float.floatToRawIntBits(width - segment / 2.0f);
                    final int heightRaw = Float.floatToRawIntBits(height);
                    // The band level again sits at half the height; the curve end is one segment
                    // in from the right edge: (180, 60).
                    final long curveEnd = (long) Float.floatToRawIntBits(width - segment) << 32
                            | Float.floatToRawIntBits(sideHeight + tabHeight / 2.0f) & 0xffffffffL;
                    final int curveEndXBits = (int) (curveEnd >> 32);
                    // The tab's left side is one step to the right of the curve end: (210, 70).
                    final long notch = (long) Float.floatToRawIntBits(Float.intBitsToFloat(curveEndXBits) + step) << 32
                            | Float.floatToRawIntBits(height - sideHeight) & 0xffffffffL;
                    final int notchXBits = (int) (notch >> 32);
                    final float cornerX = Float.intBitsToFloat(notchXBits) + smallRadius;
                    final long start = (long) startXRaw << 32 | heightRaw & 0xffffffffL;
                    final int startYBits = (int) (start & 0xffffffffL);
                    final float startY = Float.intBitsToFloat(startYBits);
                    final long corner = (long) Float.floatToRawIntBits(cornerX) << 32
                            | Float.floatToRawIntBits(startY) & 0xffffffffL;
                    final float notchX = Float.intBitsToFloat(notchXBits);
                    final int cornerYBits = (int) (corner & 0xffffffffL);
                    final float cornerTop = Float.intBitsToFloat(cornerYBits) - smallRadius;
                    final long cornerOffset = (long) Float.floatToRawIntBits(notchX) << 32
                            | Float.floatToRawIntBits(cornerTop) & 0xffffffffL;
                    final float controlDx = (Float.intBitsToFloat(notchXBits) - Float.intBitsToFloat(curveEndXBits)) / 3.0f;
                    final int notchYBits = (int) (notch & 0xffffffffL);
                    final float notchY = Float.intBitsToFloat(notchYBits);
                    final int curveEndYBits = (int) (curveEnd & 0xffffffffL);
                    final float controlDy = (notchY - Float.intBitsToFloat(curveEndYBits)) / 3.0f;
                    final float control1X = Float.intBitsToFloat(notchXBits);
                    final float control1Y = Float.intBitsToFloat(notchYBits) - controlDy;
                    final long control1 = (long) Float.floatToRawIntBits(control1X) << 32
                            | Float.floatToRawIntBits(control1Y) & 0xffffffffL;
                    final float control2X = Float.intBitsToFloat(curveEndXBits) + controlDx;
                    final float control2Y = Float.intBitsToFloat(curveEndYBits);
                    final long control2 = (long) Float.floatToRawIntBits(control2X) << 32
                            | Float.floatToRawIntBits(control2Y) & 0xffffffffL;
                    final float arcY = Float.intBitsToFloat(curveEndYBits);
                    final long arcPoint = (long) Float.floatToRawIntBits(largeRadius) << 32
                            | Float.floatToRawIntBits(arcY) & 0xffffffffL;
                    final int arcYBits = (int) (arcPoint & 0xffffffffL);
                    final long arcOffset = Float.floatToRawIntBits(Float.intBitsToFloat(arcYBits) - largeRadius) & 0xffffffffL;
                    final int largeRadiusBits = Float.floatToRawIntBits(largeRadius);
                    final int farArcXBits = Float.floatToRawIntBits(width - largeRadius);
                    final long nearArc = largeRadiusBits;
                    final long farArc = (long) farArcXBits << 32;
                    // This point on the right edge at the side height, (330, 50), is where the
                    // S-curve into the tab's right side begins.
                    final long edge = (long) Float.floatToRawIntBits(width) << 32
                            | Float.floatToRawIntBits(sideHeight) & 0xffffffffL;
                    final int startXBits = (int) (start >> 32);
                    // Half the notch width past the start gives the tab's right side: 255 + 45 =
                    // 300, which is one step in from the right edge. The tab therefore spans 210
                    // to 300.
                    final float innerNotchX = notchWidth / 2.0f + Float.intBitsToFloat(startXBits);
                    final float innerNotchYStart = Float.intBitsToFloat(notchYBits);
                    final long innerNotch = (long) Float.floatToRawIntBits(innerNotchX) << 32
                            | Float.floatToRawIntBits(innerNotchYStart) & 0xffffffffL;
                    final int innerNotchYBits = (int) (innerNotch & 0xffffffffL);
                    final float innerNotchY = Float.intBitsToFloat(innerNotchYBits);
                    final int edgeYBits = (int) (edge & 0xffffffffL);
                    // A third of the vertical drop from the edge point down to the notch level:
                    // (70 - 50) / 3 ≈ 6.67.
                    final float edgeControlDy = (innerNotchY - Float.intBitsToFloat(edgeYBits)) / 3.0f;
                    final int edgeXBits = (int) (edge >> 32);
                    final float edgeControl1X = Float.intBitsToFloat(edgeXBits);
                    // control1 stays on the right edge and control2 on the tab's right side, so
                    // the S-curve leaves the edge vertically and arrives vertically.
                    final float edgeControl1Y = Float.intBitsToFloat(edgeYBits) + edgeControlDy;
                    final long edgeControl1 = (long) Float.floatToRawIntBits(edgeControl1X) << 32
                            | Float.floatToRawIntBits(edgeControl1Y) & 0xffffffffL;
                    final int innerNotchXBits = (int) (innerNotch >> 32);
                    final float edgeControl2X = Float.intBitsToFloat(innerNotchXBits);
                    final float edgeControl2Y = Float.intBitsToFloat(innerNotchYBits) - edgeControlDy;
                    final long edgeControl2 = (long) Float.floatToRawIntBits(edgeControl2X) << 32
                            | Float.floatToRawIntBits(edgeControl2Y) & 0xffffffffL;
                    final float bottomCornerX = Float.intBitsToFloat(innerNotchXBits);
                    // The bottom-right corner of the tab reuses the y of cornerOffset, height -
                    // smallRadius, so both bottom corners of the tab sit at the same height.
                    final float bottomCornerY = Float.intBitsToFloat((int) (cornerOffset & 0xffffffffL));
                    final long bottomCorner = (long) Float.floatToRawIntBits(bottomCornerX) << 32
                            | Float.floatToRawIntBits(bottomCornerY) & 0xffffffffL;
                    final int bottomCornerXBits = (int) (bottomCorner >> 32);
                    final float bottomArcX = Float.intBitsToFloat(bottomCornerXBits) - smallRadius;
                    final int bottomCornerYBits = (int) (bottomCorner & 0xffffffffL);
                    final float bottomArcY = Float.intBitsToFloat(bottomCornerYBits);
                    final long bottomArc = (long) Float.floatToRawIntBits(bottomArcX) << 32
                            | Float.floatToRawIntBits(bottomArcY) & 0xffffffffL;
                    path = AndroidPath_androidKt.Path();
                    // The path starts at the middle of the tab's bottom edge, as in style 0.
                    path.moveTo(Float.intBitsToFloat(startXBits), Float.intBitsToFloat(startYBits));
                    // This arc rounds the tab's bottom-left corner; the path then rises to the
                    // notch, curves onto the band level and rounds the band's lower-left corner.
                    path.arcTo(PointPacker.rect(cornerOffset,
                            (long) ArcHelper.lineToCorner(cornerYBits, path, Float.intBitsToFloat((int) (corner >> 32)), smallRadius) << 32
                            | Float.floatToRawIntBits(smallRadius) & 0xffffffffL), 90.0f, 90.0f, false);
                    path.lineTo(Float.intBitsToFloat(notchXBits), Float.intBitsToFloat(notchYBits));
                    path.cubicTo(Float.intBitsToFloat((int) (control1 >> 32)), Float.intBitsToFloat((int) (control1 & 0xffffffffL)),
                            Float.intBitsToFloat((int) (control2 >> 32)), Float.intBitsToFloat((int) (control2 & 0xffffffffL)),
                            Float.intBitsToFloat(curveEndXBits), Float.intBitsToFloat(curveEndYBits));
                    path.arcTo(PointPacker.rect(arcOffset,
                            (long) ArcHelper.lineToCorner(arcYBits, path, Float.intBitsToFloat((int) (arcPoint >> 32)), largeRadius) << 32
                            | Float.floatToRawIntBits(largeRadius) & 0xffffffffL), 90.0f, 90.0f, false);
                    path.arcTo(PointPacker.rect(0L,
                            (long) ArcHelper.lineToCorner((int) (nearArc & 0xffffffffL), path, 0.0f, largeRadius) << 32
                            | Float.floatToRawIntBits(largeRadius) & 0xffffffffL), 180.0f, 90.0f, false);
                    path.arcTo(PointPacker.rect(farArc,
                            (long) ArcHelper.lineToCorner((int) (farArc & 0xffffffffL), path, Float.intBitsToFloat((int) (farArc >> 32)), largeRadius)
                            << 32 | Float.floatToRawIntBits(largeRadius) & 0xffffffffL), -90.0f, 90.0f, false);
                    // After the top-right corner the path comes straight down the right edge to
                    // the side height, not all the way to the bottom.
                    path.lineTo(Float.intBitsToFloat(edgeXBits), Float.intBitsToFloat(edgeYBits));
                    // The S-curve moves inward by one step, from the right edge to the tab's right
                    // side at the notch level.
                    path.cubicTo(Float.intBitsToFloat((int) (edgeControl1 >> 32)), Float.intBitsToFloat((int) (edgeControl1 & 0xffffffffL)),
                            Float.intBitsToFloat((int) (edgeControl2 >> 32)),
                            Float.intBitsToFloat((int) (edgeControl2 & 0xffffffffL)), Float.intBitsToFloat(innerNotchXBits),
                            Float.intBitsToFloat(innerNotchYBits));
                    // Rounds the tab's bottom-right corner; close() then runs back along the
                    // bottom edge to the start.
                    path.arcTo(PointPacker.rect(bottomArc,
                            (long) ArcHelper.lineToCorner(bottomCornerYBits, path, Float.intBitsToFloat(bottomCornerXBits), smallRadius) << 32
                            | Float.floatToRawIntBits(smallRadius) & 0xffffffffL), 0.0f, 90.0f, false);
                    path.close();
                } else {
                    // This is the left-hand tab of the default style. Unlike style 0, it is set in
                    // by one step from the left edge instead of touching it.
                    final float width = Float.intBitsToFloat((int) (packedSize >> 32));
                    final float height = Float.intBitsToFloat((int) (packedSize & 0xffffffffL));
                    final float tabHeight = height / 6.0f;
                    final float segment = width / (localCount2 * 3.0f + 5.0f) * 5.0f;
                    final float step = segment / 5.0f;
                    final float smallRadius = density.getDensity() * 16.0f;
                    final float largeRadius = density.getDensity() * 25.92f;
                    // For a width of 330 and a count of 2, the start is (75, 120), the middle of
                    // the tab, which spans 30 to 120.
                    final long start = (long) Float.floatToRawIntBits(segment / 2.0f) << 32
                            | Float.floatToRawIntBits(height) & 0xffffffffL;
                    final int startYBits = (int) (start & 0xffffffffL);
                    final float startY = Float.intBitsToFloat(startYBits);
                    // The corner lies one small radius to the right of the tab's left side at x =
                    // step.
                    final long corner = (long) Float.floatToRawIntBits(step + smallRadius) << 32
                            | Float.floatToRawIntBits(startY) & 0xffffffffL;
                    final long stepBits = Float.floatToRawIntBits(step);
                    // Shifting left by 32 drops the sign-extended upper half of stepBits, so
                    // step's bits land intact in the high half, and the offset is (step, height -
                    // smallRadius).
                    final long cornerOffset = Float.floatToRawIntBits(height - smallRadius) & 0xffffffffL | stepBits << 32;
                    // For a height of 120 this gives 120 - 50 = 70, the y where the tab's left
                    // side starts to curve.
                    final float notchY = Float.intBitsToFloat(startYBits) - (height - tabHeight) / 2.0f;
                    final long notch = (long) Float.floatToRawIntBits(step) << 32 | Float.floatToRawIntBits(notchY) & 0xffffffffL;
                    final int notchYBits = (int) (notch & 0xffffffffL);
                    // Only the low half of tabTop is read, which is 70 - 20 = 50, where the
                    // S-curve reaches the left edge.
                    final long tabTop = Float.floatToRawIntBits(Float.intBitsToFloat(notchYBits) - tabHeight);
                    final float tabBottom = Float.intBitsToFloat(notchYBits);
                    final int tabTopBits = (int) (tabTop & 0xffffffffL);
                    // Here the vertical control distance is (70 - 50) / 3 ≈ 6.67.
                    final float tabControlDy = (tabBottom - Float.intBitsToFloat(tabTopBits)) / 3.0f;
                    final int notchXBits = (int) (notch >> 32);
                    final float tabControl1X = Float.intBitsToFloat(notchXBits);
                    final float tabControl1Y = Float.intBitsToFloat(notchYBits) - tabControlDy;
                    final long tabControl1 = (long) Float.floatToRawIntBits(tabControl1X) << 32
                            | Float.floatToRawIntBits(tabControl1Y) & 0xffffffffL;
                    // tabControl2 keeps only a y value, because its x and the curve's end x are
                    // passed as the literal 0.0f, which places both on the left edge.
                    final long tabControl2 = Float.floatToRawIntBits(Float.intBitsToFloat(tabTopBits) + tabControlDy);
                    final int largeRadiusBits = Float.floatToRawIntBits(largeRadius);
                    final int segmentBits = Float.floatToRawIntBits(segment);
                    final long nearArc = largeRadiusBits;
                    final int farArcXBits = Float.floatToRawIntBits(width - largeRadius);
                    // segmentPoint has no low half, so it is (segment, 0), a point on the top
                    // edge.
                    final long segmentPoint = (long) segmentBits << 32;
                    final long farArc = (long) farArcXBits << 32;
                    // The band level is 50 + 10 = 60, half the height, the same as in the other
                    // branches.
                    final float curveStartY = Float.intBitsToFloat(tabTopBits) + tabHeight / 2.0f;
                    final long curveStart = (long) Float.floatToRawIntBits(segment) << 32 | Float.floatToRawIntBits(curveStartY) & 0xffffffffL;
                    final int curveStartYBits = (int) (curveStart & 0xffffffffL);
                    final float farArcBottom = Float.intBitsToFloat(curveStartYBits) - largeRadius;
                    final long farCorner = (long) Float.floatToRawIntBits(width) << 32
                            | Float.floatToRawIntBits(farArcBottom) & 0xffffffffL;
                    final int farArcOffsetXBits = (int) (farArc >> 32);
                    final float farArcX = Float.intBitsToFloat(farArcOffsetXBits);
                    final int farCornerYBits = (int) (farCorner & 0xffffffffL);
                    final float farCornerY = Float.intBitsToFloat(farCornerYBits);
                    final long sideArcOffset = (long) Float.floatToRawIntBits(farArcX) << 32
                            | Float.floatToRawIntBits(farCornerY) & 0xffffffffL;
                    final float notchEndY = Float.intBitsToFloat(notchYBits);
                    // The tab's right side is one step left of the segment end: (120, 70).
                    final long notchEnd = (long) Float.floatToRawIntBits(segment - step) << 32
                            | Float.floatToRawIntBits(notchEndY) & 0xffffffffL;
                    final int curveStartXBits = (int) (curveStart >> 32);
                    final float curveStartX = Float.intBitsToFloat(curveStartXBits);
                    final int notchEndXBits = (int) (notchEnd >> 32);
                    // dx = (150 - 120) / 3 = 10 and dy = (70 - 60) / 3 ≈ 3.33, so control1 is
                    // (140, 60) and control2 is about (120, 66.67).
                    final float controlDx = (curveStartX - Float.intBitsToFloat(notchEndXBits)) / 3.0f;
                    final int notchEndYBits = (int) (notchEnd & 0xffffffffL);
                    final float controlDy = (Float.intBitsToFloat(notchEndYBits) - Float.intBitsToFloat(curveStartYBits)) / 3.0f;
                    final float control1X = Float.intBitsToFloat(curveStartXBits) - controlDx;
                    final float control1Y = Float.intBitsToFloat(curveStartYBits);
                    final long control1 = (long) Float.floatToRawIntBits(control1X) << 32
                            | Float.floatToRawIntBits(control1Y) & 0xffffffffL;
                    final float control2X = Float.intBitsToFloat(notchEndXBits);
                    final float control2Y = Float.intBitsToFloat(notchEndYBits) - controlDy;
                    final long control2 = (long) Float.floatToRawIntBits(control2X) << 32
                            | Float.floatToRawIntBits(control2Y) & 0xffffffffL;
                    final float notchCornerX = Float.intBitsToFloat(notchEndXBits);
                    // The tab's bottom-right arc offset is (segment - step - smallRadius, height -
                    // smallRadius).
                    final float notchCornerY = Float.intBitsToFloat(startYBits) - smallRadius;
                    final long notchCorner = (long) Float.floatToRawIntBits(notchCornerX) << 32
                            | Float.floatToRawIntBits(notchCornerY) & 0xffffffffL;
                    final int notchCornerXBits = (int) (notchCorner >> 32);
                    final float bottomArcX = Float.intBitsToFloat(notchCornerXBits) - smallRadius;
                    final int notchCornerYBits = (int) (notchCorner & 0xffffffffL);
                    final float bottomArcY = Float.intBitsToFloat(notchCornerYBits);
                    final long bottomArc = (long) Float.floatToRawIntBits(bottomArcX) << 32
                            | Float.floatToRawIntBits(bottomArcY) & 0xffffffffL;
                    path = AndroidPath_androidKt.Path();
                    path.moveTo(Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat(startYBits));
                    // The path rounds the tab's bottom-left corner, then rises along the tab's
                    // left side to the notch.
                    path.arcTo(PointPacker.rect(cornerOffset,
                            (long) ArcHelper.lineToCorner((int) (corner & 0xffffffffL), path, Float.intBitsToFloat((int) (corner >> 32)), smallRadius)
                            << 32 | Float.floatToRawIntBits(smallRadius) & 0xffffffffL), 90.0f, 90.0f, false);
                    path.lineTo(Float.intBitsToFloat(notchXBits), Float.intBitsToFloat(notchYBits));
                    // The S-curve moves outward from the tab side at x = step to the left edge at
                    // y = 50, leaving and arriving vertically.
                    path.cubicTo(Float.intBitsToFloat((int) (tabControl1 >> 32)), Float.intBitsToFloat((int) (tabControl1 & 0xffffffffL)),
                            0.0f, Float.intBitsToFloat((int) (tabControl2 & 0xffffffffL)), 0.0f, Float.intBitsToFloat(tabTopBits));
                    // The two halves are ORed in the reverse order from the inline calls, which
                    // gives the same packed value; lineToCorner still runs on path before arcTo.
                    final long nearArcWidth = ArcHelper.lineToCorner((int) (nearArc & 0xffffffffL), path, 0.0f, largeRadius);
                    path.arcTo(PointPacker.rect(0L, Float.floatToRawIntBits(largeRadius) & 0xffffffffL | nearArcWidth << 32), 180.0f, 90.0f, false);
                    // After the top-left corner there is an explicit line to (segment, 0) on the
                    // top edge, before the path continues to the top-right corner.
                    path.lineTo(Float.intBitsToFloat((int) (segmentPoint >> 32)), Float.intBitsToFloat((int) (segmentPoint & 0xffffffffL)));
                    path.arcTo(PointPacker.rect(farArc,
                            (long) ArcHelper.lineToCorner((int) (farArc & 0xffffffffL), path, Float.intBitsToFloat(farArcOffsetXBits), largeRadius) << 32
                            | Float.floatToRawIntBits(largeRadius) & 0xffffffffL), -90.0f, 90.0f, false);
                    // Runs down the right edge and rounds the band's lower-right corner at half
                    // the height.
                    path.arcTo(PointPacker.rect(sideArcOffset,
                            (long) ArcHelper.lineToCorner(farCornerYBits, path, Float.intBitsToFloat((int) (farCorner >> 32)), largeRadius) << 32
                            | Float.floatToRawIntBits(largeRadius) & 0xffffffffL), 0.0f, 90.0f, false);
                    // Goes left along the band's lower edge to (segment, 60), where the curve into
                    // the tab's right side begins.
                    path.lineTo(Float.intBitsToFloat(curveStartXBits), Float.intBitsToFloat(curveStartYBits));
                    path.cubicTo(Float.intBitsToFloat((int) (control1 >> 32)), Float.intBitsToFloat((int) (control1 & 0xffffffffL)),
                            Float.intBitsToFloat((int) (control2 >> 32)),
                            Float.intBitsToFloat((int) (control2 & 0xffffffffL)), Float.intBitsToFloat(notchEndXBits),
                            Float.intBitsToFloat(notchEndYBits));
                    // Rounds the tab's bottom-right corner; close() then runs along the bottom
                    // edge back to the start at (75, 120).
                    path.arcTo(PointPacker.rect(bottomArc,
                            (long) ArcHelper.lineToCorner(notchCornerYBits, path, Float.intBitsToFloat(notchCornerXBits), smallRadius) << 32
                            | Float.floatToRawIntBits(smallRadius) & 0xffffffffL), 0.0f, 90.0f, false);
                    path.close();
                }
                // The default arm returns the same outline type as style 0, so callers see no
                // difference between the styles except the geometry.
                return new Outline.Generic(path);
            }
        }
    }
}
