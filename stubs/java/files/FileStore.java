// Stand-in for a Firebase Crashlytics internal as the code names it; called members only. (the file store)
package files;

import java.io.File;

public final class FileStore {
    public final File filesDir;

    public FileStore(File filesDir) {
        this.filesDir = filesDir;
    }
}
