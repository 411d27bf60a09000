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
        // atan2 tells the quadrants apart (dx=1, dy=1 gives 45, dx=-1, dy=-1 gives -135) and gives 0
        // when both are 0.
        double radians = Math.atan2(dy, dx);
        return (float) Math.toDegrees(radians);
    }
}
