/*
 * A callable bound to one InputMemoryManager. The receiver goes to FunctionReferenceImpl as the
 * bound receiver, and each invoke calls dismissFeedback on it and returns its result.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The bound function reference InputMemoryManager::dismissFeedback, as the input-memory screen's
 * dismiss button makes it (kind 5).
 */
class BoundReference(
    arity: Int,
    receiver: InputMemoryManager,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? = (boundReceiver as InputMemoryManager).dismissFeedback()
}
