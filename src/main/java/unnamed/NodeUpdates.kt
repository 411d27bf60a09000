package unnamed

import androidx.compose.runtime.Composer

/** CoroutineHelper.set (the Updater for Java callers) under the name SampleTextContent calls it by. */
object NodeUpdates {
    @JvmStatic
    fun <T, V> set(setter: T.(V) -> Unit, composer: Composer, value: V) = CoroutineHelper.set(setter, composer, value)
}
