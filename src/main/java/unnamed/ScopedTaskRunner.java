/*
 * Stores every argument of a PathResult.render call in public fields so the call can run later
 * through invoke, which takes the coroutine scope as its first argument, ignores the second,
 * always sets bit 1 of the passed flags and returns Unit.
 */
package unnamed;

// 公共 ScopedTaskRunner 作用域任务运行器
public final class ScopedTaskRunner implements Invokable {
    public byte mode;
    public TaskCallback task;
    public UiModifier scope;
    public boolean reverse;
    public StyleOptions callback;
    public Appearance handler;
    public FlowHandle monitor;
    public int flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PathResult.render(this.task, this.scope, this.reverse, this.callback, this.handler, this.monitor, (CoroutineScopeLike) obj, IntBoxing.updateFlags(this.flags | 1), this.mode);
        return KotlinUnit.INSTANCE;
    }
}
