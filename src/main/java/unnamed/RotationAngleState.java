package unnamed;

public final class RotationAngleState extends BaseRotationState {
    public AnchorPoint anchor;
    public float startX;
    public float startY;

    public RotationAngleState() {
    }

    public final float angleDegrees() {
        AnchorPoint point = this.anchor;
        float dy = point.y - startY;
        float dx = point.x - startX;
        // atan gives results only between -90 and 90 degrees, so dx=1, dy=1 and dx=-1, dy=-1 both
        // give 45. When dx is 0, the result is ±90, or NaN when dy is also 0.
        double radians = Math.atan(dy / dx);
        return (float) Math.toDegrees(radians);
    }
}
