/*
 * Binds a ContentResolver into a function reference whose invoke opens an input stream for a Uri.
 * The naming metadata goes to FunctionReferenceImpl.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import java.io.InputStream
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The bound function reference ContentResolver::openInputStream, as the input-memory manager makes
 * it (kind 1).
 */
class OpenStreamReference(
    arity: Int,
    receiver: ContentResolver,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Uri) -> Any? {
    /**
     * openInputStream throws FileNotFoundException when the Uri cannot be opened and may return
     * null; either result reaches the caller unchanged.
     */
    override fun invoke(uri: Uri): InputStream? = (boundReceiver as ContentResolver).openInputStream(uri)
}
