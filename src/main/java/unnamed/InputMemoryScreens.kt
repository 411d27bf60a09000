/*
 * Composes the input-memory settings: three buttons, a message card and a confirmation dialog, all
 * driven by the one manager from InputMemoryManager.getInstance. Export and import each go through
 * a system document launcher, whose result is handed back to the manager's handleResult. The
 * buttons call DatabaseTransfer objects that hold the manager and the launcher. The card shows
 * whatever message the manager's flow holds, and clearing posts its own message after the delete.
 */
package unnamed

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.lorvito.lorvito.R

/**
 * The Input memory screen: export the words the keyboard has learned into a file and import them
 * from one, through the system's document picker and the [InputMemoryManager]; clear them after a
 * confirmation; the manager's message with its dismiss button.
 */
@Composable
fun InputMemoryScreenContent() {
    val context = LocalContext.current
    // Fetched once and kept across recompositions; everything below is keyed on it.
    val manager = remember { InputMemoryManager.getInstance(context) }
    // The result Uri is null when the user backs out of the picker; handleResult gets it either
    // way.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/vnd.sqlite3")) {
        manager.handleResult(TransferKind.Export, it)
    }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) {
        manager.handleResult(TransferKind.Import, it)
    }
    // Rebuilt only when the manager or the launcher changes, so a click always uses the current
    // launcher.
    val export = remember(manager, exportLauncher) { DatabaseTransfer(0).also { it.manager = manager; it.target = exportLauncher } }
    val import = remember(manager, importLauncher) { DatabaseTransfer(1).also { it.manager = manager; it.target = importLauncher } }
    // A null message hides the card below.
    val message = manager.messages.collectAsState().value as InputMemoryMessage?
    var confirmingClear by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    ScreenColumn {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { export() }) { Text(stringResource(R.string.input_memory_export)) }
                Button(onClick = { import() }) { Text(stringResource(R.string.input_memory_import)) }
                Button(onClick = { confirmingClear = true }) { Text(stringResource(R.string.input_memory_clear)) }
            }
        }
        if (message != null) {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    val count = message.count
                    // A message with no count is shown with no format argument; one with a count
                    // passes it as the format argument.
                    Text(
                        if (count != null) stringResource(message.resId, count) else stringResource(message.resId),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // One button object per manager, reused across recompositions and called
                    // directly with this composer.
                    val dismiss = remember(manager) { InputMemoryDismissButton().also { it.captured = manager } }
                    dismiss(currentComposer, 0)
                }
            }
        }
    }
    if (confirmingClear) {
        // GuideContent 19 and 20 draw the dialog's button texts; each is remembered only while the
        // dialog stays in the composition.
        val confirm = remember { GuideContent(19) }
        val cancel = remember { GuideContent(20) }
        AlertDialog(
            onDismissRequest = { confirmingClear = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmingClear = false
                    scope.launch(Dispatchers.IO) {
                        // The delete runs on the IO dispatcher, off the main thread, after the
                        // dialog has already closed. The cleared message is posted only once the
                        // delete returns, so if clear throws, no message is posted.
                        manager.database.clear()
                        manager.messagesFlow.value = InputMemoryMessage(R.string.input_memory_cleared, null)
                    }
                }) { confirm(this, currentComposer, 0) }
            },
            dismissButton = { TextButton(onClick = { confirmingClear = false }) { cancel(this, currentComposer, 0) } },
            text = { Text(stringResource(R.string.input_memory_clear_question)) },
        )
    }
}
