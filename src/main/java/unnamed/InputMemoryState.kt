package unnamed

/**
 * The input-memory manager's state: the task that runs ([task], null when none), and whether the
 * system's document picker has given it its document ([finished]), so that it now works on it.
 */
class InputMemoryState(@JvmField val task: TransferKind?, @JvmField val finished: Boolean) {
    /** The form with a default-argument mask: bit 1 leaves [task] null; [finished] is false. */
    constructor(task: TransferKind?, defaults: Int) : this(if (defaults and 1 != 0) null else task, false)
}

/** A message of the input-memory screen: the text [resId], formatted with [count] if it has one. */
class InputMemoryMessage(@JvmField val resId: Int, @JvmField val count: Any?)
