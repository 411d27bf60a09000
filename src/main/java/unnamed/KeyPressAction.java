package unnamed;

import android.view.View;

import org.lorvito.lorvito.LorvitoInputMethodService;

/**
 * Runs when a key is pressed. The fields service, view, scope, pressed and job must all be set
 * before invoke, because the constructor only sets variant.
 */
public final class KeyPressAction implements Callback {
    public LorvitoInputMethodService service;
    public View view;
    public TaskScope scope;
    public MutableValue pressed;
    public MutableValue job;
    public final byte variant;

    public KeyPressAction(byte variant) {
        this.variant = variant;
    }

    // Variants 3 and 4 play the click sound, the others the delete sound.
    @Override // unnamed.Callback
    public final Object invoke(Object obj) {
        KotlinUnit unit = KotlinUnit.INSTANCE;
        // Every branch runs the same steps in the same order. Only the sound and the byte passed
        // to KeyRepeatTask differ, and any variant outside 0–4 passes 5.
        switch (this.variant) {
            case 0:
                this.service.playFeedback(SoundEffect.Delete);
                // 0 is HapticFeedbackConstants.LONG_PRESS.
                this.view.performHapticFeedback(0);
                // pressed is set before the launch, so the task starts with it already TRUE.
                this.pressed.setValue(Boolean.TRUE);
                // This overwrites the job slot. Nothing here cancels a job stored earlier.
                this.job.setValue(CoroutineLauncher.launch(this.scope, null, new KeyRepeatTask(this.service, this.view, this.pressed, null, (byte) 0), 3));
                return unit;
            case 1:
                this.service.playFeedback(SoundEffect.Delete);
                this.view.performHapticFeedback(0);
                this.pressed.setValue(Boolean.TRUE);
                this.job.setValue(CoroutineLauncher.launch(this.scope, null, new KeyRepeatTask(this.service, this.view, this.pressed, null, (byte) 1), 3));
                return unit;
            case 2:
                this.service.playFeedback(SoundEffect.Delete);
                this.view.performHapticFeedback(0);
                this.pressed.setValue(Boolean.TRUE);
                this.job.setValue(CoroutineLauncher.launch(this.scope, null, new KeyRepeatTask(this.service, this.view, this.pressed, null, (byte) 2), 3));
                return unit;
            case 3:
                this.service.playFeedback(SoundEffect.Click);
                this.view.performHapticFeedback(0);
                this.pressed.setValue(Boolean.TRUE);
                this.job.setValue(CoroutineLauncher.launch(this.scope, null, new KeyRepeatTask(this.service, this.view, this.pressed, null, (byte) 3), 3));
                return unit;
            case 4:
                this.service.playFeedback(SoundEffect.Click);
                this.view.performHapticFeedback(0);
                this.pressed.setValue(Boolean.TRUE);
                this.job.setValue(CoroutineLauncher.launch(this.scope, null, new KeyRepeatTask(this.service, this.view, this.pressed, null, (byte) 4), 3));
                return unit;
            default:
                this.service.playFeedback(SoundEffect.Delete);
                this.view.performHapticFeedback(0);
                this.pressed.setValue(Boolean.TRUE);
                this.job.setValue(CoroutineLauncher.launch(this.scope, null, new KeyRepeatTask(this.service, this.view, this.pressed, null, (byte) 5), 3));
                return unit;
        }
    }
}
