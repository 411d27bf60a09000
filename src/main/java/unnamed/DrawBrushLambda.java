/*
 * Draw callback that draws the existing content first, then a rectangle over it using the stored
 * brush, offset, size and style.
 */
package unnamed;

public final class DrawBrushLambda implements Callback {
    public BrushFill brush;
    public long offset;
    public long size;
    public DrawStyleSpec style;

    @Override
    public final Object invoke(Object obj) {
        ContentDrawing drawing = (ContentDrawing) obj;
        drawing.drawContent();
        DrawHelpers.drawRectDefault(drawing, this.brush, this.offset, this.size, 0.0f, this.style, 104);
        return KotlinUnit.INSTANCE;
    }
}
