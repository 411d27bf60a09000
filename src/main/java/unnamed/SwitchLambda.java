/*
 * Dispatches on kind to one of nine unrelated callbacks. Each reads its captured objects from
 * first to fourth and its argument from value, casting both to the types that kind expects. The
 * cases start a text input session, and apply decay and fling animation frames to scrolling. They
 * also register an observer and return its disposer, step a group of repeating animations, and set
 * keyboard content. The rest sum measured item sizes, install a gesture handler and pass a route
 * to a handler. Callers must fill the slots with the right types for the kind before invoke,
 * otherwise a ClassCastException is thrown.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;

import org.lorvito.lorvito.LorvitoInputMethodService;

public final class SwitchLambda implements SettingsFunction {

    /**
     * Chooses the branch: 0 to 7 are explicit, and any other value takes the route-handling
     * default.
     */
    public final byte kind;
    /**
     * Captured slots whose meaning depends on kind; each case casts all four on entry.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public SwitchLambda(byte type) {
        kind = type;
    }

    @Override
    public final Object invoke(Object value) {
        KotlinUnit unit = KotlinUnit.INSTANCE;
        switch (kind) {
            case 0: {

                TextInputNode node = (TextInputNode) first;
                SessionManager manager = (SessionManager) second;
                InputRequest request = (InputRequest) third;
                InputOptions options = (InputOptions) fourth;

                EffectScope scope = (EffectScope) value;

                // When the node is not attached nothing starts, and the result is still an
                // EffectResult with tag 1.
                if (node.isAttached()) {
                    InputEditor editor = node.editor;
                    StateSource textState = node.textState;
                    StateSource layoutState = node.layoutState;

                    // The callback receives only the holder, whose session is set below after
                    // startInput returns and the session is created.
                    SessionHolder holder = new SessionHolder();
                    InputStartLambda callback = new InputStartLambda((byte) 17);

                    callback.first = editor;
                    callback.second = textState;
                    callback.third = holder;

                    // Orders the callback's captured fields before the callback is handed to the
                    // platform.
                    VarHandle.storeStoreFence();

                    InputPlatform platform = manager.platform;
                    platform.startInput(request, options, callback, layoutState);

                    InputSession session = new InputSession(manager, platform);
                    // The new session is recorded in the manager, then the holder, then the node.
                    manager.current.set(session);

                    holder.session = session;

                    node.session = session;
                }

                return new EffectResult((byte) 1);
            }
            case 1: {
                FloatHolder oldPass = (FloatHolder) first;
                ScrollConsumer decayAnimation = (ScrollConsumer) second;
                FloatHolder velocity = (FloatHolder) third;
                FlingOwner scrollScope = (FlingOwner) fourth;

                AnimationFrame state = (AnimationFrame) value;

                // Delta is the movement since the previous frame. Example: oldPass 10 and value 25
                // give 15; if scrollBy consumes 12, the leftover 3 exceeds 0.5 and the animation
                // is cancelled.
                float deltaScroll = ((Number) state.valueState.getValue()).floatValue() - oldPass.value;

                float targetOffset = decayAnimation.scrollBy(deltaScroll);

                // oldPass and velocity are updated before the cancel check, so both hold this
                // frame's values either way.
                oldPass.value = ((Number) state.valueState.getValue()).floatValue();
                velocity.value = ((Number) state.converter.fromVector.invoke(state.velocityVector)).floatValue();

                float threshold = 0.5f;
                // stop once part of the scroll was not consumed
                if (Math.abs(deltaScroll - targetOffset) > threshold)
                    state.cancelAnimation();
                // Only a null check on the captured scope.
                scrollScope.getClass();
                return unit;
            }
            case 2: {
                ObserverHost scope = (ObserverHost) first;
                Destination destination = (Destination) second;
                WritableState popUpTo = (WritableState) third;
                WritableState inclusive = (WritableState) fourth;

                // The observer is registered on the scope's registry, and the returned
                // DisposeAction keeps both the host and this observer.
                EffectObserver anim = new EffectObserver((byte) 0);
                anim.source = destination;
                anim.target = popUpTo;
                anim.state = inclusive;
                VarHandle.storeStoreFence();
                scope.getRegistry().addObserver(anim);
                DisposeAction dispose = new DisposeAction((byte) 1);
                dispose.host = scope;
                dispose.observer = anim;
                VarHandle.storeStoreFence();
                return dispose;
            }
            case 3: {
                ReadableState nanosState = (WritableState) first;
                RepeatingTransition durationScale = (RepeatingTransition) second;
                FloatHolder lastFrameTime = (FloatHolder) third;
                CoroutineOwner scope = (CoroutineOwner) fourth;
                long frameTime = (Long) value;
                // If the nested state is null, the raw frame time serves as the frame clock.
                ReadableState nested = (ReadableState) nanosState.getValue();
                long frameNanos = nested != null ? ((Number) nested.getValue()).longValue() : frameTime;

                ObjectVector animations = durationScale.animations;
                Object[] states = animations.content;
                int count = animations.size;

                // Restarts when no start time is recorded (Long.MIN_VALUE) or the animation scale
                // differs from the one last seen. The start then moves to this frame, and every
                // animation resets its play offset on its next step.
                if (durationScale.startTimeNanos == Long.MIN_VALUE || lastFrameTime.value != AnimationScale.of(scope.getContext())) {
                    durationScale.startTimeNanos = frameTime;

                    for (int i = 0; i < count; i++)
                        ((RepeatingAnimationState) states[i]).restartOnNextFrame = true;
                    lastFrameTime.value = AnimationScale.of(scope.getContext());
                }

                // Each animation is also flagged to restart, so its play time counts from zero
                // once the scale becomes non-zero.
                if (lastFrameTime.value == 0) {
                    // no animation scale: jump straight to the targets
                    for (int i = 0; i < count; i++) {
                        RepeatingAnimationState animationState = (RepeatingAnimationState) states[i];
                        Object defaultValue = animationState.animation.targetValue;
                        animationState.valueState.setValue(defaultValue);
                        animationState.restartOnNextFrame = true;
                    }
                } else {
                    // Elapsed time is divided by the scale and truncated: 1,000,000 ns elapsed
                    // with scale 2 gives offsetNanos 500,000, so a larger scale slows playback.
                    long offsetNanos = (long) ((frameNanos - durationScale.startTimeNanos) / lastFrameTime.value);

                    boolean allFinished = true;

                    for (int i = 0; i < count; i++) {
                        RepeatingAnimationState animationState = (RepeatingAnimationState) states[i];
                        // Finished animations are skipped and leave allFinished untouched, so
                        // running becomes false when every animation is finished or the list is
                        // empty.
                        if (animationState.finished) continue;
                        animationState.transition.refreshState.setValue(false);
                        if (animationState.restartOnNextFrame) {
                            animationState.restartOnNextFrame = false;
                            // Anchoring the offset here makes playTime start at 0 on the restart
                            // frame.
                            animationState.playTimeOffsetNanos = offsetNanos;
                        }
                        long playTime = offsetNanos - animationState.playTimeOffsetNanos;

                        Object current = animationState.animation.valueAt(playTime);
                        animationState.valueState.setValue(current);
                        animationState.finished = animationState.animation.isFinishedAt(playTime);

                        allFinished = allFinished && animationState.finished;
                    }

                    durationScale.runningState.setValue(!allFinished);
                }
                return unit;
            }
            case 4: {
                LorvitoInputMethodService lorvitoInputMethodService = (LorvitoInputMethodService) first;
                View currentKeyboardView = (View) second;
                WritableState needUpdateKeyboard = (WritableState) third;
                WritableState suggestions = (WritableState) fourth;

                ContentHost host = (ContentHost) value;
                KeyboardContentLambda content = new KeyboardContentLambda((byte) 0);
                content.service = lorvitoInputMethodService;
                content.view = currentKeyboardView;
                content.updateState = needUpdateKeyboard;
                content.suggestionsState = suggestions;
                VarHandle.storeStoreFence();
                // Wraps the content lambda in a ComposableBlock and installs it as the host's
                // content.
                ContentHost.setContent(host, new ComposableBlock(180600304, true, content));
                return unit;
            }
            case 5: {
                ArrayList arrayList = (ArrayList) first;
                IntHolder counter = (IntHolder) second;
                List items = (List) third;
                ListMeasureNode listNode = (ListMeasureNode) fourth;

                MeasuredLayout layout = (MeasuredLayout) value;

                // sum of the packed sizes along the list's axis
                SizeArray sizes = layout.sizes;
                // A null sizes array counts as zero items, giving a total of 0.
                int count = sizes != null ? sizes.count() : 0;
                int total = 0;
                for (int i = 0; i < count; i++) {
                    LayoutAxis orientation = listNode.orientation;
                    LayoutAxis vertical = LayoutAxis.Vertical;
                    SizeArray current = layout.sizes;
                    long packed = 0L;
                    long size;
                    if (orientation == vertical) {
                        if (current != null) {
                            packed = current.get(i);
                        }
                        // Vertical lists add the low 32 bits of each packed value and horizontal
                        // lists the high 32 bits; for packed 0x0000000A00000014, vertical adds 20
                        // and horizontal adds 10.
                        size = packed & 0xffffffffL;
                    } else {
                        if (current != null) {
                            packed = current.get(i);
                        }
                        size = packed >> 32;
                    }
                    total += (int) size;
                }
                // The total is appended only when a list was captured, and counter is handled
                // either way.
                if (arrayList != null) {
                    arrayList.add(Integer.valueOf(total));
                }
                // counter is left unchanged when it already equals items.size(); otherwise it
                // grows by one per call.
                if (counter.value != items.size()) {
                    counter.value++;
                }
                return unit;
            }
            case 6: {
                GestureNode node = (GestureNode) first;
                PointerSource source = (PointerSource) second;
                ViewMetrics metrics = (ViewMetrics) third;
                PointerInput pointerEvent = (PointerInput) fourth;

                EffectScope scope = (EffectScope) value;

                // The handler is built enabled and stored on the node, and the returned
                // DisposeLambda keeps the node for later disposal.
                GestureHandler handler = new GestureHandler();
                handler.source = source;
                handler.metrics = metrics;
                handler.input = pointerEvent;
                handler.enabled = true;
                VarHandle.storeStoreFence();
                node.handler = handler;
                DisposeLambda continuationBase = new DisposeLambda((byte) 8);
                continuationBase.target = node;
                VarHandle.storeStoreFence();
                return continuationBase;
            }
            case 7: {
                FloatHolder oldValue = (FloatHolder) first;
                ScrollDispatcher dispatcher = (ScrollDispatcher) second;
                ScrollSource initialVelocityPx = (ScrollSource) third;
                FlingTickLambda onFlingTick = (FlingTickLambda) fourth;

                AnimationFrame state = (AnimationFrame) value;
                // Near-zero deltas skip dispatch. Otherwise a delta the dispatcher does not fully
                // consume cancels the animation and returns without calling onFlingTick. Example:
                // delta 8 with 5 consumed leaves 3, which cancels.
                float delta = ((Number) state.valueState.getValue()).floatValue() - oldValue.value;
                if (!FloatChecks.isNearZero(delta)) {
                    if (!FloatChecks.isNearZero(delta - dispatcher.dispatchScroll(initialVelocityPx, delta))) {
                        state.cancelAnimation();
                        return unit;
                    }
                    // oldValue advances only after the dispatcher consumed the whole delta.
                    oldValue.value += delta;
                }
                // onFlingTick receives the accumulated value; a true result cancels, and a null
                // result throws NullPointerException on unboxing.
                Boolean continueVal = (Boolean) onFlingTick.invoke(oldValue.value);
                if (continueVal)
                    state.cancelAnimation();
                return unit;
            }
            default: {
                BooleanHolder handled = (BooleanHolder) first;
                RouteHandler handler = (RouteHandler) second;
                Route route = (Route) third;
                Bundle bundle = (Bundle) fourth;

                RouteOptions options = (RouteOptions) value;

                // The flag is set before handle runs, so it stays true even if handle throws.
                handled.value = true;

                handler.handle(route, bundle, options, EmptyEntries.INSTANCE);
                return unit;
            }
        }
    }
}
