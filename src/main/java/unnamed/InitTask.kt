/*
 * Calls initialize on target when run; target must be set first, or run throws
 * NullPointerException.
 */
package unnamed

/**
 * Runs [SpeechHelper.initialize] for [target]; MainActivity posts it to the main looper when
 * onResume runs on another thread.
 */
class InitTask : Runnable {
    @JvmField
    var target: SpeechHelper? = null

    override fun run() {
        target!!.initialize()
    }
}
