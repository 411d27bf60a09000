package unnamed

import androidx.compose.runtime.Composer

/** The Updater's set for KeyboardSettingsItem (see CoroutineHelper). */
object Composables {
    @JvmStatic
    fun <T, V> set(setter: T.(V) -> Unit, composer: Composer, value: V) = CoroutineHelper.set(setter, composer, value)
}
