package s7;

import java.io.File;
import java.io.FilenameFilter;

// Accepts the copies of a native library: the names that start with its mapped name
public class LibraryFileFilter implements FilenameFilter {
    private final String mappedName;

    public LibraryFileFilter(String mappedName) {
        this.mappedName = mappedName;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(mappedName);
    }
}
