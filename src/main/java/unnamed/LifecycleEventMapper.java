/*
 * Steps one observer, given as a map entry, toward the registry's target lifecycle state by
 * dispatching one event at a time. Kind 0 moves it down and any other kind moves it up. Each pass
 * re-reads the target and stops when the observer has reached it, when the registry is handling an
 * event, or when the observer's key is no longer in the registry's map. Around each dispatch a
 * state is pushed on the registry's pending list and popped after it. A state with no matching
 * event ends in Errors.fail.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

/**
 * The registry and the observer host are set by the creator before invoke is called; eventKind
 * picks the direction.
 */
public final class LifecycleEventMapper implements SettingsFunction {
    public LifecycleStateRegistry lifecycleRegistry;
    public LifecycleHost observer;
    public final byte eventKind;

    public LifecycleEventMapper(byte kind) {
        this.eventKind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        byte kind = this.eventKind;
        KotlinUnit result = KotlinUnit.INSTANCE;
        switch (kind) {
            case 0: {
                LifecycleStateRegistry registry = this.lifecycleRegistry;
                LifecycleHost innerObserver = this.observer;
                // The entry's key is used to check that the observer is still registered, and its
                // value holds the state and does the dispatch.
                Map.Entry entry = (Map.Entry) p0;
                ObserverKey key = (ObserverKey) entry.getKey();
                ObserverValue value = (ObserverValue) entry.getValue();
                for (; ; ) {
                    LifecycleState currentState = value.state;
                    LifecycleState targetState = registry.targetState;
                    ArrayList pending = registry.pendingEvents;
                    // Stops once the current state is at or below the target; the check runs
                    // before every step, so a target changed during dispatch is picked up on the
                    // next pass.
                    if (currentState.compareTo(targetState) <= 0 || registry.handlingEvent) return result;
                    ObserverStore store = registry.observerHolder;
                    // An observer removed during dispatch is left alone from then on.
                    if (!((ObserverMap) store.map).contains(key)) return result;
                    // event that moves the observer one state down
                    LifecycleEvent event;
                    // Example: an observer at ordinal 4 gets ON_PAUSE first, at 3 it gets ON_STOP,
                    // and at 2 ON_DESTROY; ordinals below 2 have no event.
                    switch (value.state.ordinal()) {
                        case 2:
                            event = LifecycleEvent.ON_DESTROY;
                            break;
                        case 3:
                            event = LifecycleEvent.ON_STOP;
                            break;
                        case 4:
                            event = LifecycleEvent.ON_PAUSE;
                            break;
                        default:
                            event = null;
                            break;
                    }
                    if (event == null) break;
                    // While going down, the pushed entry is the state the event leads to.
                    pending.add(event.getTargetState());
                    value.dispatch(innerObserver, event);
                    ListUtils.removeLast(pending);
                }
                // Reached only when the state has no event down, and the message includes that
                // state.
                Errors.fail(value.state, "no event down from ");
                return null;
            }
            default: {
                LifecycleStateRegistry registry = this.lifecycleRegistry;
                LifecycleHost innerObserver = this.observer;
                Map.Entry entry = (Map.Entry) p0;
                ObserverKey key = (ObserverKey) entry.getKey();
                ObserverValue value = (ObserverValue) entry.getValue();
                for (; ; ) {
                    LifecycleState currentState = value.state;
                    LifecycleState targetState = registry.targetState;
                    ArrayList pending = registry.pendingEvents;
                    // Going up, the loop stops once the current state is at or above the target.
                    if (currentState.compareTo(targetState) >= 0 || registry.handlingEvent) return result;
                    ObserverStore store = registry.observerHolder;
                    if (!((ObserverMap) store.map).contains(key)) return result;
                    // While going up, the pushed entry is the observer's state before the event.
                    pending.add(value.state);
                    // event that moves the observer one state up
                    LifecycleEvent event;
                    // Example: ordinal 1 gets ON_CREATE, 2 gets ON_START, 3 gets ON_RESUME; other
                    // ordinals have no event up.
                    switch (value.state.ordinal()) {
                        case 1:
                            event = LifecycleEvent.ON_CREATE;
                            break;
                        case 2:
                            event = LifecycleEvent.ON_START;
                            break;
                        case 3:
                            event = LifecycleEvent.ON_RESUME;
                            break;
                        default:
                            event = null;
                            break;
                    }
                    if (event == null) break;
                    value.dispatch(innerObserver, event);
                    ListUtils.removeLast(pending);
                }
                // Reached only when the state has no event up.
                Errors.fail(value.state, "no event up from ");
                return null;
            }
        }
    }
}
