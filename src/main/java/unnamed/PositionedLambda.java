/*
 * Restart callback that calls ContentRenderer.render again with the captured source, scale,
 * duration and mode, using the composer it receives.
 */
package unnamed;

public final class PositionedLambda implements  CapturedStateFunction{
    public Handler2 source;
    public float scale;
    public long duration;
    public short flags;
    public byte mode;

    @Override
    public Object invoke(Object arg1, Object arg2){
        Handler2 a=source;
        float b=scale;
        long d=duration;
        short c=flags;
        byte e=mode;
        Composer cc=(Composer)arg1;
        int ccc=(int)arg2;

        // Bit 0 is set on the saved flags, which are then converted by updateChangedFlags before
        // the call.
        int h=Flags2.updateChangedFlags(c|1);
        ContentRenderer.render(a,b,d,cc,h,e);
        return Unit.INSTANCE;
    }
}
