/*
 * Acts as a one-argument callback whose behaviour is chosen by kind: kinds 0 and 1 run a stored
 * Function0 when a stored count is positive, and any other kind draws a labelled level chart onto
 * a DrawContext. The caller must set target and value before invoke runs, and what they hold
 * depends on kind. The chart splits the height into five levels labelled 1 to 5 between 高 at the
 * top and 低 at the bottom. It then draws a dashed grid line per level, followed by six coloured
 * segments with their text labels.
 */
package unnamed;

import android.graphics.DashPathEffect;

import androidx.compose.ui.text.TextMeasurer;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChartDrawAction implements Function1<Object, Object> {

    /**
     * Selects the branch taken by invoke and is fixed at construction.
     */
    public final byte kind;

    /**
     * Holds the Function0 callback for kinds 0 and 1 and the TextMeasurer for the chart; invoke
     * casts it without checking, so a wrong type throws ClassCastException.
     */
    public Object target;

    /**
     * Holds the count tested against zero for kinds 0 and 1, and the text colour given to both
     * label styles for the chart.
     */
    public long value;

    public ChartDrawAction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            // The callback runs only when value is at least 1; zero or any negative value returns
            // Unit without calling it.
            case 0: {
                long count = this.value;
                Function0 callback = (Function0) this.target;
                PackedSize size = (PackedSize) obj;
                if (count > 0) {
                    callback.invoke();
                }
                return unit;
            }
            // Follows the same rule as kind 0.
            case 1: {
                long count = this.value;
                Function0 callback = (Function0) this.target;
                PackedSize size = (PackedSize) obj;
                if (count > 0) {
                    callback.invoke();
                }
                return unit;
            }
            default: {
                // Offsets and sizes are packed with x in the high and y in the low 32 bits.
                long color = this.value;
                TextMeasurer measurer = (TextMeasurer) this.target;
                DrawContext scope = (DrawContext) obj;
                Integer five = 5;
                Integer two = 2;
                Integer three = 3;
                float width = Float.intBitsToFloat((int) (scope.size() >> 32));
                float height = Float.intBitsToFloat((int) (scope.size() & 4294967295L));
                // Width is split into 13 columns and height into five level spacings; for a 650 by
                // 500 px canvas, column is 50 and spacing is 100, so the first segment runs from x
                // 50 to x 150.
                float column = width / 13.0f;
                LevelPosition levels = new LevelPosition();
                levels.spacing = height / 5.0f;
                // Keeps the spacing store from being reordered after later stores, so the level
                // object is complete before it is queried.
                VarHandle.storeStoreFence();
                long largeSize = ChartDrawing.sp(15);
                LabelStyle mainStyle = new LabelStyle(color, largeSize, null, 0L, 0, 0L, 16777212);
                long smallSize = ChartDrawing.sp(12);
                LabelStyle smallStyle = new LabelStyle(color, smallSize, null, 0L, 0, 0L, 16777212);
                // Label positions set only the low 32 bits, so their x bits are zero, which is
                // 0.0f: the scale sits at the left edge, with 高 toPx(2) above the top and 低
                // toPx(2) below the bottom.
                ChartDrawing.drawLabel(measurer, scope, "高", Float.floatToRawIntBits(-scope.toPx(2.0f)) & 4294967295L, smallStyle);
                int row = 1;
                Integer one = 1;
                // Numbers 1 to 5 go at the y that levels returns for each level, in the larger
                // style built from sp(15).
                for (int label = 1; label < 6; label++) {
                    ChartDrawing.drawLabel(measurer, scope, String.valueOf(label), Float.floatToRawIntBits(((Number) levels.invoke(label)).floatValue()) & 4294967295L, mainStyle);
                }
                ChartDrawing.drawLabel(measurer, scope, "低", Float.floatToRawIntBits(scope.toPx(2.0f) + height) & 4294967295L, smallStyle);
                // The dash pattern is a zero-length on interval followed by a toPx(6) gap; the
                // holder carries it to drawLine, and the second fence orders its field store the
                // same way as the first.
                float[] intervals = {0.0f, scope.toPx(6.0f)};
                DashPathEffect effect = new DashPathEffect(intervals, 0.0f);
                PathEffectHolder dash = new PathEffectHolder();
                dash.effect = effect;
                VarHandle.storeStoreFence();
                // Dashed grid line for each of the five levels.
                for (; row < 6; row++) {
                    // Each line runs from x = toPx(14) to the full width at the y that levels
                    // gives for the row; row starts at 1 from its declaration above.
                    long lineColor = ToneColors.grid;
                    float lineStartX = scope.toPx(14.0f);
                    float lineY = ((Number) levels.invoke(row)).floatValue();
                    long lineStart = (((long) Float.floatToRawIntBits(lineStartX)) << 32) | (((long) Float.floatToRawIntBits(lineY)) & 4294967295L);
                    float lineEndY = ((Number) levels.invoke(row)).floatValue();
                    DrawContext.drawLine(scope, lineColor, lineStart, (((long) Float.floatToRawIntBits(width)) << 32) | (((long) Float.floatToRawIntBits(lineEndY)) & 4294967295L), scope.toPx(2.0f), dash, 448);
                }
                // Six segments follow, each joining a start column and level to an end column and
                // level: tone1 runs from level 5 to 5 over columns 1 to 3, tone2 from 3 to 5 over
                // 3 to 4.5, tone3 from 3 to 3 over 4.5 to 6.5, tone4 from 2 to 1 over 6.5 to 8.5,
                // tone5 from 1 to 3 over 9 to 10.5, and tone6 from 2 to 2 over 10.5 to 12.5.
                // Neighbouring segments share their x end point, except between 8.5 and 9.
                float toneOneStartY = ((Number) levels.invoke(five)).floatValue();
                long toneOneStart = (((long) Float.floatToRawIntBits(column)) << 32) | (((long) Float.floatToRawIntBits(toneOneStartY)) & 4294967295L);
                float x3 = 3.0f * column;
                float toneOneEndY = ((Number) levels.invoke(five)).floatValue();
                ChartDrawing.drawSegment(scope, toneOneStart, (((long) Float.floatToRawIntBits(x3)) << 32) | (((long) Float.floatToRawIntBits(toneOneEndY)) & 4294967295L), ToneColors.tone1);
                float toneTwoStartY = ((Number) levels.invoke(three)).floatValue();
                long toneTwoStart = (((long) Float.floatToRawIntBits(x3)) << 32) | (((long) Float.floatToRawIntBits(toneTwoStartY)) & 4294967295L);
                float x45 = 4.5f * column;
                float toneTwoEndY = ((Number) levels.invoke(five)).floatValue();
                ChartDrawing.drawSegment(scope, toneTwoStart, (((long) Float.floatToRawIntBits(x45)) << 32) | (((long) Float.floatToRawIntBits(toneTwoEndY)) & 4294967295L), ToneColors.tone2);
                float toneThreeStartY = ((Number) levels.invoke(three)).floatValue();
                long toneThreeStart = (((long) Float.floatToRawIntBits(x45)) << 32) | (((long) Float.floatToRawIntBits(toneThreeStartY)) & 4294967295L);
                float x65 = 6.5f * column;
                float toneThreeEndY = ((Number) levels.invoke(three)).floatValue();
                ChartDrawing.drawSegment(scope, toneThreeStart, (((long) Float.floatToRawIntBits(x65)) << 32) | (((long) Float.floatToRawIntBits(toneThreeEndY)) & 4294967295L), ToneColors.tone3);
                float toneFourStartY = ((Number) levels.invoke(two)).floatValue();
                long toneFourStart = (((long) Float.floatToRawIntBits(x65)) << 32) | (((long) Float.floatToRawIntBits(toneFourStartY)) & 4294967295L);
                float toneFourEndY = ((Number) levels.invoke(one)).floatValue();
                ChartDrawing.drawSegment(scope, toneFourStart, (((long) Float.floatToRawIntBits(8.5f * column)) << 32) | (((long) Float.floatToRawIntBits(toneFourEndY)) & 4294967295L), ToneColors.tone4);
                float toneFiveStartY = ((Number) levels.invoke(one)).floatValue();
                long toneFiveStart = (((long) Float.floatToRawIntBits(9.0f * column)) << 32) | (((long) Float.floatToRawIntBits(toneFiveStartY)) & 4294967295L);
                float x105 = 10.5f * column;
                float toneFiveEndY = ((Number) levels.invoke(three)).floatValue();
                ChartDrawing.drawSegment(scope, toneFiveStart, (((long) Float.floatToRawIntBits(x105)) << 32) | (((long) Float.floatToRawIntBits(toneFiveEndY)) & 4294967295L), ToneColors.tone5);
                float toneSixStartY = ((Number) levels.invoke(two)).floatValue();
                long toneSixStart = (((long) Float.floatToRawIntBits(x105)) << 32) | (((long) Float.floatToRawIntBits(toneSixStartY)) & 4294967295L);
                float toneSixEndY = ((Number) levels.invoke(two)).floatValue();
                ChartDrawing.drawSegment(scope, toneSixStart, (((long) Float.floatToRawIntBits(12.5f * column)) << 32) | (((long) Float.floatToRawIntBits(toneSixEndY)) & 4294967295L), ToneColors.tone6);
                // Each tone label is raised above a level by a toPx offset of 12 to 16, and labels
                // 2, 4 and 5 are also shifted left by toPx(12); label 2 uses level 4, between its
                // segment's two ends.
                float labelOneY = ((Number) levels.invoke(five)).floatValue() - scope.toPx(14.0f);
                ChartDrawing.drawLabel(measurer, scope, "1 陰平", (((long) Float.floatToRawIntBits(2.0f * column)) << 32) | (((long) Float.floatToRawIntBits(labelOneY)) & 4294967295L), mainStyle);
                float labelTwoX = 3.5f * column - scope.toPx(12.0f);
                float labelTwoY = ((Number) levels.invoke(4)).floatValue() - scope.toPx(14.0f);
                ChartDrawing.drawLabel(measurer, scope, "2 陰上", (((long) Float.floatToRawIntBits(labelTwoX)) << 32) | (((long) Float.floatToRawIntBits(labelTwoY)) & 4294967295L), mainStyle);
                float labelThreeY = ((Number) levels.invoke(three)).floatValue() - scope.toPx(16.0f);
                ChartDrawing.drawLabel(measurer, scope, "3 陰去", (((long) Float.floatToRawIntBits(5.5f * column)) << 32) | (((long) Float.floatToRawIntBits(labelThreeY)) & 4294967295L), mainStyle);
                float labelFourX = 7.0f * column - scope.toPx(12.0f);
                float labelFourY = ((Number) levels.invoke(one)).floatValue() - scope.toPx(12.0f);
                ChartDrawing.drawLabel(measurer, scope, "4 陽平", (((long) Float.floatToRawIntBits(labelFourX)) << 32) | (((long) Float.floatToRawIntBits(labelFourY)) & 4294967295L), mainStyle);
                float labelFiveX = 9.5f * column - scope.toPx(12.0f);
                float labelFiveY = ((Number) levels.invoke(two)).floatValue() - scope.toPx(16.0f);
                ChartDrawing.drawLabel(measurer, scope, "5 陽上", (((long) Float.floatToRawIntBits(labelFiveX)) << 32) | (((long) Float.floatToRawIntBits(labelFiveY)) & 4294967295L), mainStyle);
                float labelSixY = ((Number) levels.invoke(two)).floatValue() - scope.toPx(16.0f);
                ChartDrawing.drawLabel(measurer, scope, "6 陽去", (((long) Float.floatToRawIntBits(column * 11.5f)) << 32) | (((long) Float.floatToRawIntBits(labelSixY)) & 4294967295L), mainStyle);
                // Returns Unit once drawing is done, since the chart produces no value.
                return unit;
            }
        }
    }
}
