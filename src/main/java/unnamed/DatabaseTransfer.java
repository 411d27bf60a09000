/*
 * Starts a database export or import through an activity result launcher. Variant 0 exports and
 * any other value imports. Each path first asks the manager to begin that transfer kind, and does
 * nothing if it refuses. An exception thrown while launching is reported back to the manager
 * through onTaskFailed with the same kind.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DatabaseTransfer implements Function0<Object> {
    public InputMemoryManager manager;
    public ActivityResultLauncher target;
    public final byte variant;

    public DatabaseTransfer(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                InputMemoryManager manager = this.manager;
                TransferKind exportKind = TransferKind.Export;
                // When tryBeginTask returns false nothing is launched and no failure is reported.
                if (manager.tryBeginTask(exportKind)) {
                    try {
                        // The suggested name is memory-, then local time as year month day, a
                        // dash, and hour minute second, then .sqlite3; Locale.US keeps the digits
                        // ASCII.
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);

                        Date date = new Date();
                        String timestamp = format.format(date);

                        String fileName = "memory-" + timestamp + ".sqlite3";

                        this.target.launch(fileName);
                    } catch (Exception e) {
                        this.manager.onTaskFailed(TransferKind.Export);
                    }
                }
                return unit;

            default:
                InputMemoryManager manager2 = this.manager;
                TransferKind importKind = TransferKind.Import;
                if (manager2.tryBeginTask(importKind)) {
                    try {
                        // These three MIME types are the launcher's input; the last is generic
                        // binary, so files not labelled as SQLite can still match.
                        String[] types = new String[3];
                        types[0] = "application/vnd.sqlite3";
                        types[1] = "application/x-sqlite3";
                        types[2] = "application/octet-stream";

                        this.target.launch(types);
                    } catch (Exception e2) {
                        this.manager.onTaskFailed(TransferKind.Import);
                    }
                }
                return unit;
        }
    }
}
