/*
 * Accepts file names that begin with "appdb-v", except names that begin with
 * "appdb-v73-using.sqlite3", when a directory is listed.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class AppDbFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith("appdb-v") && !name.startsWith("appdb-v73-using.sqlite3");
    }
}
