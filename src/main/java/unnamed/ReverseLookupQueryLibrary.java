package unnamed;

/*
 * Library code of ReverseLookupQuery, moved aside unchanged and left out of the build: kinds 1
 * and 2 (jobs launched in a scope) and kind 5 (LifecycleCoroutineScopeImpl.register), first the
 * lines of their create branches, then those of their invokeSuspend branches.
 */
final class ReverseLookupQueryLibrary {
/*
            case 1:
                ReverseLookupQuery p = new ReverseLookupQuery((JobSlot) this.receiver, completion, (byte) 1);
                p.state = value;
                return p;
            case 2:
                ReverseLookupQuery p2 = new ReverseLookupQuery((ItemCollector) obj, completion, (byte) 2);
                p2.state = value;
                return p2;
            case 5:
                ReverseLookupQuery p3 = new ReverseLookupQuery((LifecycleScopeHolder) obj, completion, (byte) 5);
                p3.state = value;
                return p3;

                case 1: {
                    CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    SharedUtils.rethrowWrapped(arg);
                    CoroutineScope2 coroutineScope = (CoroutineScope2) this.state;
                    JobSlot jobSlot = (JobSlot) obj;
                    Job oldJob = (Job) jobSlot.job.getAndSet(null);
                    return jobSlot.job.compareAndSet(null, DurationUtil.launch$default(coroutineScope, null, new LaunchBlock(oldJob, jobSlot, null, (byte) 1), 3));
                }
                case 2: {
                    CoroutineScope2 scope = (CoroutineScope2) this.state;
                    CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    SharedUtils.rethrowWrapped(arg);
                    DurationUtil.launch$default(scope, null, new SuspendStateMachine((ItemCollector) obj, new ArrayList(), null, (byte) 7), 3);
                    return invokeSuspend;
                }
                case 5: {
                    CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    SharedUtils.rethrowWrapped(arg);
                    CoroutineScope2 scope = (CoroutineScope2) this.state;
                    LifecycleScopeHolder scopeHolder = (LifecycleScopeHolder) obj;
                    LifecycleStateRegistry registry = scopeHolder.registry;
                    if (registry.currentState.compareTo(LifecycleState.INITIALIZED) >= 0) {
                        registry.addObserver(scopeHolder);
                    } else {
                        Job coroutineJob = (Job) scope.getContext().get(Coroutines.JOB_KEY);
                        if (coroutineJob != null) {
                            coroutineJob.cancel(null);
                        }
                    }
                    return invokeSuspend;
                }
*/
}
