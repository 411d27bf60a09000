/*
 * Empty default frame and press callbacks; implementers override only the ones they need.
 */
package unnamed;

public interface FrameListener extends MeasureNode, AttachableNode {
    @Override
    default void onFrame(long frameTimeNanos) {
    }

    default void onPressed(PackedOffset offset) {
    }
}
