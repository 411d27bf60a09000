/*
 * Maps each key role to an AudioManager key-press sound id, held in effect. Click, Input and Back
 * share the standard key-press sound.
 */
package unnamed

import android.media.AudioManager

/** The sound a key plays, when the audio feedback setting is on. */
enum class SoundEffect(val effect: Int) {
    Click(AudioManager.FX_KEYPRESS_STANDARD),
    Input(AudioManager.FX_KEYPRESS_STANDARD),
    Back(AudioManager.FX_KEYPRESS_STANDARD),
    Delete(AudioManager.FX_KEYPRESS_DELETE),
    Return(AudioManager.FX_KEYPRESS_RETURN),
    Space(AudioManager.FX_KEYPRESS_SPACEBAR),
}
