package unnamed

/*
 * Variant 0 of LorvitoExportTask (the input memory's export into a document), moved out unchanged so
 * that the reverse-lookup variants 1 and 2 build without the input memory's transfer classes; it
 * goes back into LorvitoExportTask with InputMemoryManager, which starts it. Its constructor, its
 * create branch and its invokeSuspend branch.
 */
/*
    /**
     * Used by variant 0; limit starts at 0 and later holds the exported count.
     */
    constructor(payload: InputMemoryManager, target: Uri, completion: SuspendContinuation?) : super(2, completion) {
        this.variant = 0
        this.payload = payload
        this.target = target
    }

            0 -> return LorvitoExportTask(payload as InputMemoryManager, target as Uri, completion)

            // Writes the exported memory database into the chosen document.
            0 -> {
                val uri = target as Uri
                val manager = payload as InputMemoryManager
                val resolver = manager.contentResolver
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                // Steps: 0 on entry, 1 after the database export, 2 after the copy.
                val step = label.toInt()
                if (step != 0 && step != 1 && step != 2) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (step == 0) {
                    ResultChecks.throwOnFailure(result)
                }
                var dir: File? = null
                var count = 0L
                try {
                    var file: File? = null
                    var exported: Any? = null
                    if (step == 0) {
                        // A fresh directory under cacheDir keeps exports apart; it is deleted on
                        // both success and failure.
                        dir = Files.createTempDirectory(manager.cacheDir.toPath(), "memory-publish-").toFile()
                        file = File(dir, "export.sqlite3")
                        tempDir = dir
                        exportFile = file
                        // Fields are stored before the call so a resume at step 1 finds the file
                        // and directory.
                        label = 1
                        exported = CoroutineHelpers.runIn(
                            BackgroundDispatcher.INSTANCE,
                            DatabaseExportLambda(file, manager.database, null),
                            this
                        )
                        if (exported === suspended) {
                            return suspended
                        }
                    } else if (step == 1) {
                        file = exportFile as File
                        dir = tempDir as File?
                        ResultChecks.throwOnFailure(result)
                        exported = result
                    } else {
                        dir = tempDir as File?
                    }
                    // At step 2 the count comes back from limit, where it was saved before the
                    // copy suspended.
                    count = if (step == 2) limit else (exported as Number).toLong()
                    try {
                        val output: OutputStream = if (step == 2) {
                            outputStreamCopy as OutputStream
                        } else {
                            // The "wt" mode opens the document for writing and truncates it. A
                            // null stream becomes an IOException, which is then wrapped below.
                            resolver.openOutputStream(uri, "wt") ?: throw IOException("No output stream")
                        }
                        try {
                            val input = if (step == 2) context as FileInputStream else FileInputStream(file)
                            try {
                                if (step == 2) {
                                    ResultChecks.throwOnFailure(result)
                                } else {
                                    // outputStream and outputStreamCopy hold the same stream; step
                                    // 2 takes it from outputStreamCopy and the input from context.
                                    tempDir = dir
                                    exportFile = null
                                    outputStream = output
                                    outputStreamCopy = output
                                    context = input
                                    limit = count
                                    label = 2
                                    val copied = CoroutineHelpers.runIn(
                                        BackgroundDispatcher.INSTANCE,
                                        StreamCopyLambda(input, Long.MAX_VALUE, output, null),
                                        this
                                    )
                                    if (copied === suspended) {
                                        return suspended
                                    }
                                }
                            } catch (t: Throwable) {
                                // The input is closed with the failure attached, then the failure
                                // is rethrown.
                                CoroutineHelpers.closeFinally(input, t)
                                throw t
                            }
                            // The input is closed first, then output is flushed and closed.
                            CoroutineHelpers.closeFinally(input, null)
                            output.flush()
                        } catch (t: Throwable) {
                            CoroutineHelpers.closeFinally(output, t)
                            throw t
                        }
                        CoroutineHelpers.closeFinally(output, null)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        throw MemoryExportException(e)
                    }
                } catch (t: Throwable) {
                    // On any failure the temp directory and the partly written document are
                    // removed. A deletion error is ignored so the first failure is the one thrown.
                    if (dir != null) {
                        FileCleanup.deleteTree(dir)
                    }
                    try {
                        DocumentsContract.deleteDocument(resolver, uri)
                    } catch (ignored: Exception) {
                    }
                    throw t
                }
                if (dir != null) {
                    FileCleanup.deleteTree(dir)
                }
                // Returns the count reported by the database export.
                return count
            }
*/
