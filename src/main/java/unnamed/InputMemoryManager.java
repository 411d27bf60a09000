package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.Objects;

import org.lorvito.lorvito.R;

/**
 * Runs at most one import or export at a time; stateFlow holds the current task and messagesFlow
 * one user-facing message, both exposed read-only.
 */
public final class InputMemoryManager {
    public static final CoroutineContextKey lock;
    public static volatile InputMemoryManager instance;

    public final Mutex database;
    public final Callback inputStreamOpener;                   //  ContentResolver::openInputStream
    public final ContentResolver contentResolver;
    public final File cacheDir;
    public final CoroutineScope scope;
    public final StateFlowImpl stateFlow;                    // StateFlowImpl<InputMemoryState>
    public final ReadOnlyState state;
    public final StateFlowImpl messagesFlow;                 // StateFlowImpl<InputMemoryMessage>
    public final ReadOnlyState messages;

    static {
        lock = new CoroutineContextKey((byte) 20);
    }

    public InputMemoryManager(Context context) {
        Mutex database = Mutex.INSTANCE.getInstance(context);
        // Stream opening is bound to this context's content resolver.
        OpenStreamReference inputStreamOpener = new OpenStreamReference(1, Objects.requireNonNull(context.getContentResolver()),
                ContentResolver.class, "openInputStream",
                "openInputStream(Landroid/net/Uri;)Ljava/io/InputStream;", 0, (byte) 1);

        this.database = database;
        this.inputStreamOpener = inputStreamOpener;
        ContentResolver resolver = context.getContentResolver();
        this.contentResolver = resolver;
        this.cacheDir = context.getCacheDir();
        ScopeJob supervisor = new ScopeJob(null);
        CoroutineDispatcher dispatcher = Dispatchers.DEFAULT;
        CoroutineContext baseContext = Locals.createScope(supervisor, CoroutineDispatchers.IO);
        // Background work is launched on this scope, which uses the IO dispatcher.
        CoroutineScope scope1 = Builder.create(baseContext);
        this.scope = scope1;
        this.stateFlow = StateKt.MutableStateFlow(new InputMemoryState(null, 3));
        this.state = new ReadOnlyState(this.stateFlow);
        this.messagesFlow = StateKt.MutableStateFlow(null);
        this.messages = new ReadOnlyState(this.messagesFlow);
    }

    public final boolean tryBeginTask(MemoryOperation operation) {
        synchronized (this) {
            InputMemoryState state = (InputMemoryState) this.stateFlow.getValue();
            // Refuses when a task is already set or the database gate is unavailable, posting a
            // busy message for the operation's direction instead.
            if (state.task != null || !this.database.gate.isAvailable()) {
                StateFlowImpl messages = this.messagesFlow;
                int messageRes = operation.isExport() ? R.string.input_memory_export_busy : R.string.input_memory_import_busy;
                InputMemoryMessage message = new InputMemoryMessage(messageRes, null);
                messages.compareAndSet(null, message);
                return false;
            }

            // Set the database flag and clear any old message before recording the task, all under
            // the instance lock.
            StateFlowImpl marked = this.database.flag;
            Boolean f = Boolean.TRUE;
            marked.compareAndSet(null, f);
            this.messagesFlow.setValue(null);
            StateFlowImpl state2 = this.stateFlow;
            InputMemoryState newState = new InputMemoryState(operation, 2);
            state2.compareAndSet(null, newState);
            return true;
        }
    }

    public final synchronized void handleResult(MemoryOperation operation, Uri uri) {
        InputMemoryState current = (InputMemoryState) this.stateFlow.getValue();
        // A finished task ignores any further result.
        if (current.finished) return;
        // A null uri cancels only when this operation is the current task.
        if (uri == null) {
            InputMemoryState current2 = (InputMemoryState) this.stateFlow.getValue();
            if (current2.task == operation) this.cancelTask();
            return;
        }
        // If nothing is running yet, try to start now; a refusal ends here.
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
            // A result for any operation other than the current task is dropped.
            if (current3.task != operation) return;
            StateFlowImpl flow = this.stateFlow;
            InputMemoryState updated = new InputMemoryState(operation, true);
            flow.compareAndSet(null, updated);
            CoroutineScope scope1 = this.scope;
            MemoryImportExportTask task = new MemoryImportExportTask(operation, this, uri, null);
            // The work runs on scope, off the caller's thread, only after the state has been
            // updated.
            DurationUtil.launch(scope1, null, task, 3);
            return;
        }
    }

    public final Object importFromUri(Uri uri, MemoryImportExportTask continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.DEFAULT;
        CoroutineContext context = CoroutineDispatchers.IO;
        LorvitoExportTask task = new LorvitoExportTask(this, uri, null);
        // Suspends the continuation while the task runs on the IO dispatcher.
        return DurationUtil.withContext(context, task, continuation);
    }

    public final synchronized void onTaskFailed(MemoryOperation operation) {
        InputMemoryState current = (InputMemoryState) this.stateFlow.getValue();
        // Only the current, unfinished task can fail; stale failures are ignored.
        if (current.task != operation || current.finished) return;
        // Cancel first, so the failure message is set after the state has returned to idle.
        cancelTask();
        StateFlowImpl messages = this.messagesFlow;
        int messageRes = operation.isExport() ? R.string.input_memory_export_failed : R.string.input_memory_import_failed;
        InputMemoryMessage message = new InputMemoryMessage(messageRes, null);
        messages.compareAndSet(null, message);
    }

    public final synchronized void cancelTask() {
        InputMemoryState current = (InputMemoryState) this.stateFlow.getValue();
        // Without a task this is a no-op, so the gate is released at most once per task.
        if (current.task == null) return;
        Mutex database = this.database;
        StateFlowImpl flag = database.flag;
        Boolean f = Boolean.FALSE;
        // Clear the flag and release the gate before resetting the state, undoing what
        // tryBeginTask set.
        flag.compareAndSet(null, f);
        database.gate.release(null);
        StateFlowImpl flow = this.stateFlow;
        InputMemoryState updated = new InputMemoryState(null, 3);
        flow.compareAndSet(null, updated);
    }

    public final Object exportToUri(Uri uri, MemoryImportExportTask continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.DEFAULT;
        CoroutineContext context = CoroutineDispatchers.IO;
        DatabaseImportTask task = new DatabaseImportTask(this, uri, null);
        return DurationUtil.withContext(context, task, continuation);
    }
}
