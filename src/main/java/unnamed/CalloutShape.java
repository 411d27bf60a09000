/*
 * Builds the outline of a callout whose top spans the full width and whose lower body has its side
 * edges a fifth of the width in from each side, joined on each side by an S-shaped nib centered
 * vertically. buildPath unpacks the packed size and derives its lengths from the size and the
 * density. It packs each key point into a long, then traces one closed Path from the bottom center
 * around the left, top and right sides. Only kind 2 produces an outline; any other kind throws
 * IllegalArgumentException.
 */
package unnamed;

import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * Outline shapes selected by kind. Only kinds 0 and 1 have shared instances. Kind 2 is a path with
 * a nib on each side, and every other kind is a plain rectangle. The kinds other than 2 are
 * Compose's own shapes: they stand in CalloutShapeLibrary, outside the build.
 */
public final class CalloutShape extends JavaShape {
    /**
     * Final and read on every buildPath call, so one instance always takes the same branch.
     */
    public final byte kind;

    public CalloutShape(byte kind) { this.kind = kind; }

    @Override
    public final Outline buildPath(long size, LayoutDirection layoutDirection, Density density) {
        // Kinds other than 2 fall out of the switch to the throw at the end.
        switch (kind) {
            case 2: {
                // points are packed as two floats: x in the high 32 bits, y in the low 32 bits
                float width = Float.intBitsToFloat((int) (size >> 32));
                float height = Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
                boolean widthIsWider = width > height;
                // Both lengths scale with density: at density 2, cornerSize is 32 and nibSize is
                // 51.84 pixels.
                float cornerSize = density.getDensity() * 16.0F;
                float nibSize = density.getDensity() * 25.92F;
                // The lower body's side edges sit this far in from each side; at width 500 they
                // are at x = 100 and x = 400.
                float leftRightSpacing = width / 5.0F;
                // A size wider than tall gets a nib a third of the height tall, otherwise a sixth,
                // and a square counts as not wider: 500 by 200 gives 200 / 3 ≈ 66.67, and 200 by
                // 400 gives 400 / 6 ≈ 66.67.
                float nibHeight = widthIsWider ? height / 3.0F : height / 6.0F;
                // Half the height left over after the nib, which centers the nib band: with height
                // 200 and nibHeight 66.67 this is 66.67, so the band runs from y = 66.67 to
                // 133.33.
                float centerOffsetY = (height - nibHeight) / 2.0F;
                long bottomCenter = (long) Float.floatToRawIntBits(width / 2.0F) << 32
                        | Float.floatToRawIntBits(height) & 0xFFFFFFFFL;
                int bottomBits = (int) (bottomCenter & 0xFFFFFFFFL);
                float bottom = Float.intBitsToFloat(bottomBits);
                long cornerEnd = (long) Float.floatToRawIntBits(leftRightSpacing + cornerSize) << 32
                        | Float.floatToRawIntBits(bottom) & 0xFFFFFFFFL;
                long cornerStart = (long) Float.floatToRawIntBits(leftRightSpacing) << 32
                        | Float.floatToRawIntBits(height - cornerSize) & 0xFFFFFFFFL;
                // This equals (height + nibHeight) / 2; packing raw bits and reading them back
                // returns the same float, so the later copies of this value are exact.
                float nibBottomY = Float.intBitsToFloat(bottomBits) - centerOffsetY;
                long nibBottom = (long) Float.floatToRawIntBits(leftRightSpacing) << 32
                        | Float.floatToRawIntBits(nibBottomY) & 0xFFFFFFFFL;
                int nibBottomYBits = (int) (nibBottom & 0xFFFFFFFFL);
                // The nib's top sits nibHeight above its bottom, at (height - nibHeight) / 2.
                int nibTopYRaw = Float.floatToRawIntBits(Float.intBitsToFloat(nibBottomYBits) - nibHeight);
                float nibBottomYValue = Float.intBitsToFloat(nibBottomYBits);
                int nibTopYBits = (int) (nibTopYRaw & 0xFFFFFFFFL);
                // A third of the nib height; the cubic control points sit this far in from each
                // end, 22.22 in the 500 by 200 example.
                float leftCurveStep = (nibBottomYValue - Float.intBitsToFloat(nibTopYBits)) / 3.0F;
                int nibXBits = (int) (nibBottom >> 32);
                float nibX = Float.intBitsToFloat(nibXBits);
                float leftControl1Y = Float.intBitsToFloat(nibBottomYBits) - leftCurveStep;
                long leftControl1 = (long) Float.floatToRawIntBits(nibX) << 32
                        | Float.floatToRawIntBits(leftControl1Y) & 0xFFFFFFFFL;
                // Holds the int bits sign-extended into a long; only the low 32 bits are read when
                // drawing, so the sign extension has no effect.
                long leftControl2Y = Float.floatToRawIntBits(Float.intBitsToFloat(nibTopYBits) + leftCurveStep);
                int topLeftXBits = Float.floatToRawIntBits(nibSize);
                int topRightXBits = Float.floatToRawIntBits(width - nibSize);
                // Widening the int puts nibSize's bits in the low half, so for a positive density
                // this packs the point (0, nibSize).
                long topLeftCorner = topLeftXBits;
                // Packs (width - nibSize, 0): the x bits go in the high half, and the zero low
                // half reads as 0.0f.
                long topRightCorner = (long) topRightXBits << 32;
                float rightNibTopY = Float.intBitsToFloat(nibTopYBits);
                // The right nib mirrors the left one: it runs from the full width at nibTopY in to
                // width - leftRightSpacing at nibBottomY.
                long rightNibTop = (long) Float.floatToRawIntBits(width) << 32
                        | Float.floatToRawIntBits(rightNibTopY) & 0xFFFFFFFFL;
                float rightNibBottomY = Float.intBitsToFloat(nibBottomYBits);
                long rightNibBottom = (long) Float.floatToRawIntBits(width - leftRightSpacing) << 32
                        | Float.floatToRawIntBits(rightNibBottomY) & 0xFFFFFFFFL;
                int rightNibBottomYBits = (int) (rightNibBottom & 0xFFFFFFFFL);
                float rightNibBottomYValue = Float.intBitsToFloat(rightNibBottomYBits);
                int rightNibTopYBits = (int) (rightNibTop & 0xFFFFFFFFL);
                float rightCurveStep = (rightNibBottomYValue - Float.intBitsToFloat(rightNibTopYBits)) / 3.0F;
                int rightNibTopXBits = (int) (rightNibTop >> 32);
                float rightNibTopX = Float.intBitsToFloat(rightNibTopXBits);
                float rightControl1Y = Float.intBitsToFloat(rightNibTopYBits) + rightCurveStep;
                long rightControl1 = (long) Float.floatToRawIntBits(rightNibTopX) << 32
                        | Float.floatToRawIntBits(rightControl1Y) & 0xFFFFFFFFL;
                int rightNibBottomXBits = (int) (rightNibBottom >> 32);
                float rightNibBottomX = Float.intBitsToFloat(rightNibBottomXBits);
                float rightControl2Y = Float.intBitsToFloat(rightNibBottomYBits) - rightCurveStep;
                long rightControl2 = (long) Float.floatToRawIntBits(rightNibBottomX) << 32
                        | Float.floatToRawIntBits(rightControl2Y) & 0xFFFFFFFFL;
                float bottomRightX = Float.intBitsToFloat(rightNibBottomXBits);
                // The bottom-right corner starts cornerSize above the bottom, on the lower body's
                // right edge.
                float bottomRightY = Float.intBitsToFloat(bottomBits) - cornerSize;
                long bottomRightStart = (long) Float.floatToRawIntBits(bottomRightX) << 32
                        | Float.floatToRawIntBits(bottomRightY) & 0xFFFFFFFFL;
                int bottomRightXBits = (int) (bottomRightStart >> 32);
                float bottomRightCornerX = Float.intBitsToFloat(bottomRightXBits) - cornerSize;
                float bottomRightCornerY = Float.intBitsToFloat(bottomBits) - cornerSize;
                // Packs the point cornerSize left of and above bottomRightStart, which
                // PointPacker.rect takes for the bottom-right arc.
                long bottomRightCorner = (long) Float.floatToRawIntBits(bottomRightCornerX) << 32
                        | Float.floatToRawIntBits(bottomRightCornerY) & 0xFFFFFFFFL;
                Path path = AndroidPath_androidKt.Path();
                // The path starts at the bottom center, so close() draws the last segment along
                // the bottom, back to this point.
                path.moveTo(Float.intBitsToFloat((int) (bottomCenter >> 32)), Float.intBitsToFloat(bottomBits));
                // The second packed argument takes its high half from ArcHelper.lineToCorner,
                // which is handed the path, and its low half from cornerSize. The arc sweeps from
                // 90 degrees (bottom) to 180 (left); with forceMoveTo false it is joined to the
                // current point by a line.
                path.arcTo(PointPacker.rect(cornerStart,
                        (long) ArcHelper.lineToCorner((int) (cornerEnd & 0xFFFFFFFFL), path, Float.intBitsToFloat((int) (cornerEnd >> 32)), cornerSize) << 32
                        | Float.floatToRawIntBits(cornerSize) & 0xFFFFFFFFL), 90.0F, 90.0F, false);
                // Runs up the lower body's left edge to the bottom of the nib, at x =
                // leftRightSpacing.
                path.lineTo(Float.intBitsToFloat(nibXBits), Float.intBitsToFloat(nibBottomYBits));
                // S-curve out to the left edge, with one control point at x = leftRightSpacing and
                // one at x = 0: in the example it goes from (100, 133.33) to (0, 66.67).
                path.cubicTo(Float.intBitsToFloat((int) (leftControl1 >> 32)), Float.intBitsToFloat((int) (leftControl1 & 0xFFFFFFFFL)),
                        Float.intBitsToFloat(0), Float.intBitsToFloat((int) (leftControl2Y & 0xFFFFFFFFL)), 0.0F,
                        Float.intBitsToFloat(nibTopYBits));
                // Top-left corner, with its rect built from the origin; it sweeps from 180 degrees
                // (left) to 270 (top).
                path.arcTo(PointPacker.rect(0L,
                        (long) ArcHelper.lineToCorner((int) (topLeftCorner & 0xFFFFFFFFL), path, 0.0F, nibSize) << 32
                        | Float.floatToRawIntBits(nibSize) & 0xFFFFFFFFL), 180.0F, 90.0F, false);
                // Top-right corner, based at (width - nibSize, 0); it sweeps from -90 degrees
                // (top) to 0 (right).
                path.arcTo(PointPacker.rect(topRightCorner,
                        (long) ArcHelper.lineToCorner((int) (topRightCorner & 0xFFFFFFFFL), path, Float.intBitsToFloat((int) (topRightCorner >> 32)), nibSize) << 32
                        | Float.floatToRawIntBits(nibSize) & 0xFFFFFFFFL), -90.0F, 90.0F, false);
                path.lineTo(Float.intBitsToFloat(rightNibTopXBits), Float.intBitsToFloat(rightNibTopYBits));
                // Mirrors the left S-curve, from (width, nibTopY) in to (width - leftRightSpacing,
                // nibBottomY).
                path.cubicTo(Float.intBitsToFloat((int) (rightControl1 >> 32)), Float.intBitsToFloat((int) (rightControl1 & 0xFFFFFFFFL)),
                        Float.intBitsToFloat((int) (rightControl2 >> 32)), Float.intBitsToFloat((int) (rightControl2 & 0xFFFFFFFFL)),
                        Float.intBitsToFloat(rightNibBottomXBits), Float.intBitsToFloat(rightNibBottomYBits));
                // Bottom-right corner, from 0 degrees (right) to 90 (bottom), which leaves the
                // path on the bottom edge.
                path.arcTo(PointPacker.rect(bottomRightCorner,
                        (long) ArcHelper.lineToCorner((int) (bottomRightStart & 0xFFFFFFFFL), path, Float.intBitsToFloat(bottomRightXBits), cornerSize) << 32
                        | Float.floatToRawIntBits(cornerSize) & 0xFFFFFFFFL), 0.0F, 90.0F, false);
                path.close();
                // Outline.Generic carries an arbitrary path rather than a rectangle or a rounded
                // rectangle.
                return new Outline.Generic(path);
            }
        }
        throw new IllegalArgumentException("CalloutShape kind " + kind + " stands in CalloutShapeLibrary");
    }

}
