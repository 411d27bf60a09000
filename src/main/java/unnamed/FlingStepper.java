/*
 * Frame step that moves a fling scroller one frame toward its target and reports whether the
 * scroll has finished.
 */
package unnamed;

public final class FlingStepper implements FrameStep {

   @Override
   public final boolean advance() {
      FlingScroller scroller = this.scroller;
      FrameTime decelerator = this.decelerator;
      boolean finished = scroller.finished;
      if(!finished) {
         scroller.prepareFrame();
         long time = decelerator.current = FrameTime.advance(scroller.frameClock, decelerator.current);
         // A false result from stepTo marks the scroller finished, so later calls return true
         // without preparing another frame.
         return scroller.finished = !scroller.stepTo(scroller.target, time + decelerator.offset);
      }
      return finished;
   }

   public FlingScroller scroller;
   public FrameTime decelerator;
}
