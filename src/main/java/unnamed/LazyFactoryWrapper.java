package unnamed;

public final class LazyFactoryWrapper implements CapturedStateFunction {
    public FlowHandle handle;
    public FlowState state;
    public float scale;
    public AnimationSpecValue spec;
    public ConfigValue config;
    public Callback callback;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The flags passed on are always the constant 28039, never the caller's int.
        LazyFactory.render(this.handle, this.state, this.scale, this.spec, this.config, this.callback, (CoroutineScopeLike) obj, IntBoxing.updateChangedFlags(28039));
        return KotlinUnit.INSTANCE;
    }
}
