/*
 * Drives the feedback for one on-screen key during a press gesture. On press it sets pressed to
 * true, plays a sound and a haptic pulse, and for some kinds performs a key action; after release
 * it sets pressed back to false. The byte kind selects one of ten behaviours, and invoke and
 * invokeSuspend branch on it the same way. invoke builds a fresh instance for each press that
 * carries the gesture scope. invokeSuspend then runs as a two-step state machine keyed on resumed:
 * the first run does the press work and suspends in awaitRelease with itself as continuation, and
 * the resumed run only clears pressed.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.lorvito.lorvito.LorvitoInputMethodService
import unnamed.KeyPressFeedbackCoroutineHolder.awaitRelease

/**
 * service receives the sound requests and key actions, view produces the haptic pulse, and pressed
 * is the caller's Compose state that this class writes to true on press and to false on release.
 */
class KeyPressFeedbackCoroutine(
    val service: LorvitoInputMethodService,
    val view: View,
    val pressed: MutableState<Boolean>,
    continuation: Continuation<Any?>?,
    val kind: Byte
) : SuspendLambdaBase(3, continuation),
    Function3<PressGestureScope, Offset, Continuation<Any?>, Any?> {

    /**
     * Stays false until the first invokeSuspend run has done the press work; once it is true, the
     * next invokeSuspend call is treated as the resumption after release.
     */
    var resumed = false
    /**
     * Holds the gesture scope for the current press. invoke sets it just before the first run, and
     * the first run moves it into the local k and then nulls it before waiting.
     */
    var action: PressGestureScope? = null

    /**
     * Each branch builds a new instance with the same service, view, pressed and kind, and passes
     * the caller's continuation as its completion. The receiver therefore acts only as a template,
     * and its own resumed and action fields are never touched. The new instance gets the scope and
     * runs straight away, and its result is returned, which may be COROUTINE_SUSPENDED.
     */
    override fun invoke(query: PressGestureScope, size: Offset, callback: Continuation<Any?>): Any? {
        val kind = this.kind
        val query2 = query
        when (kind.toInt()) {
            0 -> {
                val size2 = size.packedValue
                val x = KeyPressFeedbackCoroutine(service, view, pressed, callback, 0)
                x.action = query2
                return x.invokeSuspend(Unit)
            }
            1 -> {
                val size2 = size.packedValue
                val x = KeyPressFeedbackCoroutine(service, view, pressed, callback, 1)
                x.action = query2
                return x.invokeSuspend(Unit)
            }
            2 -> {
                val size2 = size.packedValue
                val x = KeyPressFeedbackCoroutine(service, view, pressed, callback, 2)
                x.action = query2
                return x.invokeSuspend(Unit)
            }
            3 -> {
                val size2 = size.packedValue
                val x = KeyPressFeedbackCoroutine(service, view, pressed, callback, 3)
                x.action = query2
                return x.invokeSuspend(Unit)
            }
            4 -> {
                val size2 = size.packedValue
                val x = KeyPressFeedbackCoroutine(service, view, pressed, callback, 4)
                x.action = query2
                return x.invokeSuspend(Unit)
            }
            5 -> {
                val size2 = size.packedValue
                val x = KeyPressFeedbackCoroutine(service, view, pressed, callback, 5)
                x.action = query2
                return x.invokeSuspend(Unit)
            }
            6 -> {
                val size2 = size.packedValue
                val x = KeyPressFeedbackCoroutine(service, view, pressed, callback, 6)
                x.action = query2
                return x.invokeSuspend(Unit)
            }
            7 -> {
                val size2 = size.packedValue
                val x = KeyPressFeedbackCoroutine(service, view, pressed, callback, 7)
                x.action = query2
                return x.invokeSuspend(Unit)
            }
            8 -> {
                val size2 = size.packedValue
                val x = KeyPressFeedbackCoroutine(service, view, pressed, callback, 8)
                x.action = query2
                return x.invokeSuspend(Unit)
            }
            else -> {
                val size2 = size.packedValue
                // Kinds outside 0 to 8 are rebuilt as 9. invokeSuspend routes both the original
                // value and 9 to its else branch, so the behaviour stays the same.
                val x = KeyPressFeedbackCoroutine(service, view, pressed, callback, 9)
                x.action = query2
                return x.invokeSuspend(Unit)
            }
        }
    }

    /**
     * Entered twice per press: once from invoke with Unit, and once when awaitRelease resumes this
     * object with the release outcome. For example, with kind 1 the first call sets pressed to
     * true, plays Click, sends haptic code 3, sets resumed and suspends. The second call rethrows
     * a failed result through throwOnFailure, or else writes pressed = false and returns Unit.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSingletons = COROUTINE_SUSPENDED
        var flowState: MutableState<Boolean>

        // Kinds 0, 4 and 8 play Space, and kinds 1, 2 and 7 play Click, all with haptic code 3.
        // Kinds 3 and 5 play Return with haptic code 16 and call performReturn. Kind 6 and the
        // else branch play Input with haptic code 3 and enter a separator key or ".".
        when (kind.toInt()) {
            0 -> {
                val k = action
                // Only the resume after a suspended awaitRelease gets here, because the press work
                // has already run by then and only pressed still needs clearing.
                if (resumed) {
                    if (!resumed) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    SuspendLambdaBase.throwOnFailure(result)
                    flowState = pressed
                    flowState.value = false
                    return Unit
                }
                // On the first run result is the Unit passed by invoke, so this throws only if a
                // failure was passed in directly.
                SuspendLambdaBase.throwOnFailure(result)
                flowState = pressed
                flowState.value = true
                service.audioFeedback(SoundEffect.Space)
                view.performHapticFeedback(3)
                // resumed must be set before awaitRelease is called, because the release may
                // resume this object and re-enter invokeSuspend. That re-entry reads resumed to
                // choose the release path instead of repeating the press feedback.
                action = null
                resumed = true
                // awaitRelease gets this object as its continuation. If it suspends,
                // COROUTINE_SUSPENDED goes back to the caller, and the release later re-enters
                // invokeSuspend. If it returns a value straight away, the lines below clear
                // pressed in this same call.
                if (k!!.awaitRelease(this) == coroutineSingletons) {
                    return coroutineSingletons
                }
                // Reached only when awaitRelease finished without suspending, so pressed is
                // cleared here instead of in the resumed branch.
                flowState = pressed
                flowState.value = false
                return Unit
            }
            // Same flow as kind 0, but it plays Click instead of Space.
            1 -> {
                val k = action
                if (resumed) {
                    if (!resumed) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    SuspendLambdaBase.throwOnFailure(result)
                    flowState = pressed
                    flowState.value = false
                    return Unit
                }
                SuspendLambdaBase.throwOnFailure(result)
                flowState = pressed
                flowState.value = true
                service.audioFeedback(SoundEffect.Click)
                view.performHapticFeedback(3)
                action = null
                resumed = true
                if (k!!.awaitRelease(this) == coroutineSingletons) {
                    return coroutineSingletons
                }
                flowState = pressed
                flowState.value = false
                return Unit
            }
            // Same as kind 1.
            2 -> {
                val k = action
                if (resumed) {
                    if (!resumed) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    SuspendLambdaBase.throwOnFailure(result)
                    flowState = pressed
                    flowState.value = false
                    return Unit
                }
                SuspendLambdaBase.throwOnFailure(result)
                flowState = pressed
                flowState.value = true
                service.audioFeedback(SoundEffect.Click)
                view.performHapticFeedback(3)
                action = null
                resumed = true
                if (k!!.awaitRelease(this) == coroutineSingletons) {
                    return coroutineSingletons
                }
                flowState = pressed
                flowState.value = false
                return Unit
            }
            // Return key: it plays Return, sends haptic code 16 and calls performReturn once on
            // press. Its try blocks set pressed to false before rethrowing whenever the wait
            // throws or the resumed result is a failure.
            3 -> {
                val k = action
                if (resumed) {
                    if (!resumed) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failed resume result is rethrown, but pressed is set to false first, so it
                    // does not stay true after the exception.
                    try {
                        SuspendLambdaBase.throwOnFailure(result)
                    } catch (e: Throwable) {
                        flowState = pressed
                        flowState.value = false
                        throw e
                    }
                    flowState = pressed
                    flowState.value = false
                    return Unit
                }
                SuspendLambdaBase.throwOnFailure(result)
                flowState = pressed
                flowState.value = true
                service.audioFeedback(SoundEffect.Return)
                view.performHapticFeedback(16)
                // The return action fires on press, before the wait for release, so holding the
                // key down does not delay it.
                service.performReturn()
                // If awaitRelease throws instead of suspending or returning, pressed is reset
                // before the exception propagates.
                try {
                    action = null
                    resumed = true
                    if (k!!.awaitRelease(this) == coroutineSingletons) {
                        return coroutineSingletons
                    }
                } catch (e: Throwable) {
                    flowState = pressed
                    flowState.value = false
                    throw e
                }
                flowState = pressed
                flowState.value = false
                return Unit
            }
            // Same as kind 0.
            4 -> {
                val k = action
                if (resumed) {
                    if (!resumed) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    SuspendLambdaBase.throwOnFailure(result)
                    flowState = pressed
                    flowState.value = false
                    return Unit
                }
                SuspendLambdaBase.throwOnFailure(result)
                flowState = pressed
                flowState.value = true
                service.audioFeedback(SoundEffect.Space)
                view.performHapticFeedback(3)
                action = null
                resumed = true
                if (k!!.awaitRelease(this) == coroutineSingletons) {
                    return coroutineSingletons
                }
                flowState = pressed
                flowState.value = false
                return Unit
            }
            // Same as kind 3, including the performReturn call on press and the reset of pressed
            // on failure.
            5 -> {
                val k = action
                if (resumed) {
                    if (!resumed) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        SuspendLambdaBase.throwOnFailure(result)
                    } catch (e: Throwable) {
                        flowState = pressed
                        flowState.value = false
                        throw e
                    }
                    flowState = pressed
                    flowState.value = false
                    return Unit
                }
                SuspendLambdaBase.throwOnFailure(result)
                flowState = pressed
                flowState.value = true
                service.audioFeedback(SoundEffect.Return)
                view.performHapticFeedback(16)
                service.performReturn()
                try {
                    action = null
                    resumed = true
                    if (k!!.awaitRelease(this) == coroutineSingletons) {
                        return coroutineSingletons
                    }
                } catch (e: Throwable) {
                    flowState = pressed
                    flowState.value = false
                    throw e
                }
                flowState = pressed
                flowState.value = false
                return Unit
            }
            // Uses the same failure handling as kind 3, resetting pressed on a failed wait or
            // resume, but with haptic code 3.
            6 -> {
                val k = action
                if (resumed) {
                    if (!resumed) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        SuspendLambdaBase.throwOnFailure(result)
                    } catch (e: Throwable) {
                        flowState = pressed
                        flowState.value = false
                        throw e
                    }
                    flowState = pressed
                    flowState.value = false
                    return Unit
                }
                SuspendLambdaBase.throwOnFailure(result)
                flowState = pressed
                flowState.value = true
                // Kind 6 plays the Input sound and sends the separator key on press.
                service.audioFeedback(SoundEffect.Input)
                view.performHapticFeedback(3)
                // apply makes the service the receiver, so handlePress runs on it; the separator
                // is sent on press, before the release.
                service.apply { handlePress(InputKey.SEPARATOR) }
                try {
                    action = null
                    resumed = true
                    if (k!!.awaitRelease(this) == coroutineSingletons) {
                        return coroutineSingletons
                    }
                } catch (e: Throwable) {
                    flowState = pressed
                    flowState.value = false
                    throw e
                }
                flowState = pressed
                flowState.value = false
                return Unit
            }
            // Same as kind 1.
            7 -> {
                val k = action
                if (resumed) {
                    if (!resumed) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    SuspendLambdaBase.throwOnFailure(result)
                    flowState = pressed
                    flowState.value = false
                    return Unit
                }
                SuspendLambdaBase.throwOnFailure(result)
                flowState = pressed
                flowState.value = true
                service.audioFeedback(SoundEffect.Click)
                view.performHapticFeedback(3)
                action = null
                resumed = true
                if (k!!.awaitRelease(this) == coroutineSingletons) {
                    return coroutineSingletons
                }
                flowState = pressed
                flowState.value = false
                return Unit
            }
            // Same as kind 0.
            8 -> {
                val k = action
                if (resumed) {
                    if (!resumed) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    SuspendLambdaBase.throwOnFailure(result)
                    flowState = pressed
                    flowState.value = false
                    return Unit
                }
                SuspendLambdaBase.throwOnFailure(result)
                flowState = pressed
                flowState.value = true
                service.audioFeedback(SoundEffect.Space)
                view.performHapticFeedback(3)
                action = null
                resumed = true
                if (k!!.awaitRelease(this) == coroutineSingletons) {
                    return coroutineSingletons
                }
                flowState = pressed
                flowState.value = false
                return Unit
            }
            else -> {
                // Handles kind 9 and any other value. It plays Input with haptic code 3, enters
                // the literal text "." through inputText on press, and resets pressed on failure
                // as kind 3 does.
                val k = action
                if (resumed) {
                    if (!resumed) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        SuspendLambdaBase.throwOnFailure(result)
                    } catch (e: Throwable) {
                        flowState = pressed
                        flowState.value = false
                        throw e
                    }
                    flowState = pressed
                    flowState.value = false
                    return Unit
                }
                SuspendLambdaBase.throwOnFailure(result)
                flowState = pressed
                flowState.value = true
                service.audioFeedback(SoundEffect.Input)
                view.performHapticFeedback(3)
                service.inputText(".")
                try {
                    action = null
                    resumed = true
                    if (k!!.awaitRelease(this) == coroutineSingletons) {
                        return coroutineSingletons
                    }
                } catch (e: Throwable) {
                    flowState = pressed
                    flowState.value = false
                    throw e
                }
                flowState = pressed
                flowState.value = false
                return Unit
            }
        }
    }
}
