/*
 * Handles a key press for the input method service. It plays a sound through the service and
 * triggers haptic feedback on the view. It then sets the pressed state to true and launches a
 * KeyRepeatTask coroutine in the given scope, keeping the returned Job in the job state. The
 * variant byte changes only the sound and the variant handed to KeyRepeatTask. Every branch passes
 * the same service, view and pressed state to the task.
 */
package unnamed;

import android.view.View;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.lorvito.lorvito.LorvitoInputMethodService;

public final class KeyPressAction implements Function1 {
    public LorvitoInputMethodService service;
    public View view;
    public CoroutineScope scope;
    public MutableState<Boolean> pressed;
    public MutableState<Job> job;
    /**
     * Variants 0 through 4 pass their own value to KeyRepeatTask and any other value passes 5, so
     * a variant of 9 behaves exactly like 5.
     */
    public final byte variant;

    public KeyPressAction(byte variant) {
        this.variant = variant;
    }

    // Variants 3 and 4 play the click sound, the others the delete sound.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                this.service.audioFeedback(SoundEffect.Delete);
                // Haptic constant 0 is HapticFeedbackConstants.LONG_PRESS.
                this.view.performHapticFeedback(0);
                // pressed becomes true before the task is launched, and the task receives this
                // same state object.
                this.pressed.setValue(Boolean.TRUE);
                // With EmptyCoroutineContext and CoroutineStart.DEFAULT the task runs in the
                // scope's own context and is scheduled at once. The Job replaces the earlier value
                // in job, and this method does not cancel that earlier job.
                this.job.setValue(BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KeyRepeatTask(this.service, this.view, this.pressed, (byte) 0)));
                return unit;
            case 1:
                this.service.audioFeedback(SoundEffect.Delete);
                this.view.performHapticFeedback(0);
                this.pressed.setValue(Boolean.TRUE);
                this.job.setValue(BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KeyRepeatTask(this.service, this.view, this.pressed, (byte) 1)));
                return unit;
            case 2:
                this.service.audioFeedback(SoundEffect.Delete);
                this.view.performHapticFeedback(0);
                this.pressed.setValue(Boolean.TRUE);
                this.job.setValue(BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KeyRepeatTask(this.service, this.view, this.pressed, (byte) 2)));
                return unit;
            case 3:
                this.service.audioFeedback(SoundEffect.Click);
                this.view.performHapticFeedback(0);
                this.pressed.setValue(Boolean.TRUE);
                this.job.setValue(BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KeyRepeatTask(this.service, this.view, this.pressed, (byte) 3)));
                return unit;
            case 4:
                this.service.audioFeedback(SoundEffect.Click);
                this.view.performHapticFeedback(0);
                this.pressed.setValue(Boolean.TRUE);
                this.job.setValue(BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KeyRepeatTask(this.service, this.view, this.pressed, (byte) 4)));
                return unit;
            default:
                this.service.audioFeedback(SoundEffect.Delete);
                this.view.performHapticFeedback(0);
                this.pressed.setValue(Boolean.TRUE);
                this.job.setValue(BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KeyRepeatTask(this.service, this.view, this.pressed, (byte) 5)));
                return unit;
        }
    }
}
