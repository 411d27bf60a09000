package unnamed

/** Argument checks for Java callers. */
object Checks {
    /** Throws an IllegalArgumentException saying [message]. */
    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
