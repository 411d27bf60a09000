/*
 * Process-wide coordinator for importing and exporting input memory through document URIs, one
 * transfer at a time. tryBeginTask takes the store's gate, sets the store's flag and records the
 * operation in stateFlow. handleResult launches MemoryImportExportTask on the manager's scope for
 * the recorded operation, while cancelTask and onTaskFailed clear the flag, release the gate and
 * reset the state. Busy and failure messages go into messagesFlow only when no message is showing,
 * and stay until dismissFeedback clears them; both flows are exposed read-only.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.io.File;
import java.util.Objects;

import org.lorvito.lorvito.R;

public final class InputMemoryManager {
    /**
     * Guards creation of the single instance in getInstance.
     */
    public static final Object lock;
    public static volatile InputMemoryManager instance;

    public final InputMemoryStore database;
    public final Function1 inputStreamOpener;                   //  ContentResolver::openInputStream
    public final ContentResolver contentResolver;
    public final File cacheDir;
    public final CoroutineScope scope;
    public final MutableStateFlow stateFlow;                    // MutableStateFlow<InputMemoryState>
    /**
     * Read-only views of the two flows for observers; all writes go through the mutable fields
     * under this object's monitor.
     */
    public final StateFlow state;
    public final MutableStateFlow messagesFlow;                 // MutableStateFlow<InputMemoryMessage>
    public final StateFlow messages;

    static {
        lock = new Object();
    }

    public InputMemoryManager(Context context) {
        InputMemoryStore database = InputMemoryStore.factory.create(context);
        // Function reference to the resolver's openInputStream, stored as a Function1 that takes a
        // Uri.
        OpenStreamReference inputStreamOpener = new OpenStreamReference(1, Objects.requireNonNull(context.getContentResolver()),
                ContentResolver.class, "openInputStream",
                "openInputStream(Landroid/net/Uri;)Ljava/io/InputStream;", 0, (byte) 1);

        this.database = database;
        this.inputStreamOpener = inputStreamOpener;
        ContentResolver resolver = context.getContentResolver();
        this.contentResolver = resolver;
        this.cacheDir = context.getCacheDir();
        // With a SupervisorJob, a failing launched coroutine does not cancel the scope itself, and
        // work on this scope runs on the IO dispatcher.
        CompletableJob supervisor = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        CoroutineContext baseContext = supervisor.plus(Dispatchers.getIO());
        CoroutineScope scope1 = CoroutineScopeKt.CoroutineScope(baseContext);
        this.scope = scope1;
        // Starts with no recorded task, and with no message (null).
        this.stateFlow = StateFlowKt.MutableStateFlow(new InputMemoryState(null, 3));
        this.state = FlowKt.asStateFlow(this.stateFlow);
        this.messagesFlow = StateFlowKt.MutableStateFlow(null);
        this.messages = FlowKt.asStateFlow(this.messagesFlow);
    }

    /** The application's one manager, made on first use. */
    public static InputMemoryManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Uses the application context, so the long-lived instance does not keep a passed
                // activity alive.
                instance = new InputMemoryManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    /** Takes the shown message away. */
    public final void dismissFeedback() {
        this.messagesFlow.setValue(null);
    }

    /**
     * Returns true only when no task is recorded and the store's gate tryLock succeeds; otherwise
     * it posts a busy message for export or import and returns false.
     */
    public final boolean tryBeginTask(TransferKind operation) {
        synchronized (this) {
            InputMemoryState state = (InputMemoryState) this.stateFlow.getValue();
            // Short-circuit: the gate is tried only when no task is recorded, so a running task's
            // lock is never touched here.
            if (state.task != null || !this.database.gate.tryLock(null)) {
                MutableStateFlow messages = this.messagesFlow;
                int messageRes = operation.isExport() ? R.string.input_memory_export_busy : R.string.input_memory_import_busy;
                InputMemoryMessage message = new InputMemoryMessage(messageRes, null);
                // compareAndSet against null leaves an already-shown message in place.
                messages.compareAndSet(null, message);
                return false;
            }

            // On success the flag goes true, any old message is cleared and the state records the
            // operation; cancelTask undoes the flag and the gate.
            MutableStateFlow marked = this.database.flag;
            Boolean f = Boolean.TRUE;
            marked.setValue(f);
            this.messagesFlow.setValue(null);
            MutableStateFlow state2 = this.stateFlow;
            InputMemoryState newState = new InputMemoryState(operation, 2);
            state2.setValue(newState);
            return true;
        }
    }

    /**
     * Handles the document picker's answer for an operation. A null uri means the pick was
     * cancelled, and the task is dropped only if it is this operation. Otherwise a task is begun
     * if none is recorded, and the transfer starts only when the recorded task is this operation.
     */
    public final synchronized void handleResult(TransferKind operation, Uri uri) {
        InputMemoryState current = (InputMemoryState) this.stateFlow.getValue();
        if (current.finished) return;
        if (uri == null) {
            InputMemoryState current2 = (InputMemoryState) this.stateFlow.getValue();
            if (current2.task == operation) this.cancelTask();
            return;
        }
        // When a task is already recorded, tryBeginTask is skipped and the check below decides
        // whether it is this operation.
        if (((InputMemoryState) this.stateFlow.getValue()).task == null && !this.tryBeginTask(operation)) {
            // a busy export leaves an empty target document behind; remove it
            if (operation.isExport()) {
                try {
                    ContentResolver resolver = this.contentResolver;
                    DocumentsContract.deleteDocument(resolver, uri);
                } catch (Exception ignored) {
                }
            }
            return;
        } else {
            InputMemoryState current3 = (InputMemoryState) this.stateFlow.getValue();
            // A different operation's task is running, so this result is dropped.
            if (current3.task != operation) return;
            MutableStateFlow flow = this.stateFlow;
            InputMemoryState updated = new InputMemoryState(operation, true);
            flow.setValue(updated);
            CoroutineScope scope1 = this.scope;
            MemoryImportExportTask task = new MemoryImportExportTask(operation, this, uri);
            DurationUtil.launch(scope1, null, task, 3);
            return;
        }
    }

    /**
     * Suspending entry that runs DatabaseImportTask on the IO dispatcher through
     * DurationUtil.withContext, using the caller's continuation.
     */
    public final Object importFromUri(Uri uri, Continuation continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        CoroutineContext context = Dispatchers.getIO();
        DatabaseImportTask task = new DatabaseImportTask(this, uri, null);
        return DurationUtil.withContext(context, task, continuation);
    }

    /**
     * Ignored unless this operation is the recorded task and the state is not finished; then the
     * task is cancelled and a failure message is posted if none is showing.
     */
    public final synchronized void onTaskFailed(TransferKind operation) {
        InputMemoryState current = (InputMemoryState) this.stateFlow.getValue();
        if (current.task != operation || current.finished) return;
        cancelTask();
        MutableStateFlow messages = this.messagesFlow;
        int messageRes = operation.isExport() ? R.string.input_memory_export_failed : R.string.input_memory_import_failed;
        InputMemoryMessage message = new InputMemoryMessage(messageRes, null);
        messages.compareAndSet(null, message);
    }

    /**
     * A no-op without a recorded task, so a second call cannot unlock the gate twice.
     */
    public final synchronized void cancelTask() {
        InputMemoryState current = (InputMemoryState) this.stateFlow.getValue();
        if (current.task == null) return;
        InputMemoryStore database = this.database;
        MutableStateFlow flag = database.flag;
        Boolean f = Boolean.FALSE;
        flag.setValue(f);
        // Releases the gate taken in tryBeginTask.
        database.gate.unlock(null);
        MutableStateFlow flow = this.stateFlow;
        InputMemoryState updated = new InputMemoryState(null, 3);
        flow.setValue(updated);
    }

    /**
     * Suspending entry that runs MemoryPublishTask on the IO dispatcher through
     * DurationUtil.withContext, using the caller's continuation.
     */
    public final Object exportToUri(Uri uri, Continuation continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        CoroutineContext context = Dispatchers.getIO();
        MemoryPublishTask task = new MemoryPublishTask(this, uri, null);
        return DurationUtil.withContext(context, task, continuation);
    }
}
