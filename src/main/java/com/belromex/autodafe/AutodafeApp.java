/*
 * Makes sure the native "autodafe" library is loaded once per process. It first tries the system
 * loader, and if that throws UnsatisfiedLinkError it extracts the matching shared object from the
 * APK into the app's private "lib" directory and loads it by absolute path. HistoryStore supplies
 * the set of loaded names, the target file and logging, while ApkLibraryFinder finds the zip entry
 * for the first usable ABI and lists what the APK holds. Any throwable, checked or not, leaves
 * loadNativeLibrary through rethrow.
 */
package com.belromex.autodafe;


import app.dispatch.LibraryNotFoundException;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.belromex.iptools.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import l2.HistoryStore;

import lf.ApkLibraryFinder;

import oa.MergedCallback;

import s7.LibraryFileFilter;

import text.StringFormat;

public class AutodafeApp extends Application {
    /**
     * Holds the App passed to the latest loadNativeLibrary call and is set before any loading
     * starts.
     */
    static AutodafeApp context;

    /**
     * Loads the native "autodafe" library. When the system loader fails, the library
     * is extracted from the APK into the app's "lib" directory and loaded from there.
     */
    public static void loadNativeLibrary(App context) {
        try {
            AutodafeApp.context = context;

            // Load lib
            HistoryStore libraryLoader = new HistoryStore();
            HistoryStore.log("Beginning load of %s...", "autodafe");
            // A name recorded in loadedLibraries skips every loading step, so nothing is loaded
            // twice through this path.
            if (libraryLoader.loadedLibraries.contains("autodafe")) {
                HistoryStore.log("%s already loaded previously!", "autodafe");
            } else {
                try {
                    // On success the name is recorded and the method returns early, so no
                    // extraction or file work happens.
                    System.loadLibrary("autodafe");
                    libraryLoader.loadedLibraries.add("autodafe");
                    HistoryStore.log("%s (%s) was loaded normally!", "autodafe", null);
                    return;
                } catch (UnsatisfiedLinkError e) {
                    HistoryStore.log("Loading the library normally failed: %s", Log.getStackTraceString(e));
                }

                HistoryStore.log("%s (%s) was not loaded normally, re-linking...", "autodafe", null);

                // This is the single target path: it is checked for existence, extracted to, and
                // loaded at the end.
                File soFile = libraryLoader.getLibraryFile(context);

                // A file left by an earlier extraction is loaded directly without being
                // re-extracted. Otherwise other copies are cleared first.
                if (!soFile.exists()) {
                    File rootDir = context.getDir("lib", 0);
                    File excluded = libraryLoader.getLibraryFile(context);
                    // The excluded path equals soFile, which does not exist yet, so this removes
                    // every matching file in the directory.
                    delLibs(rootDir, excluded, "autodafe");
                    String currentAbi;

                    String[] abisSupported = Build.SUPPORTED_ABIS;
                    String[] abisFinal;

                    // Example: with an empty SUPPORTED_ABIS and CPU_ABI2 null or "", only
                    // Build.CPU_ABI is searched. A non-empty CPU_ABI2 is searched after CPU_ABI.
                    if (abisSupported.length > 0)
                        abisFinal = abisSupported;
                    else {
                        if (((currentAbi = Build.CPU_ABI2) != null) && (currentAbi.length() != 0)) {
                            abisFinal = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
                        } else {
                            abisFinal = new String[]{Build.CPU_ABI};
                        }
                    }

                    // On Android this maps "autodafe" to "libautodafe.so", the entry name searched
                    // for in the APK.
                    String fileName = System.mapLibraryName("autodafe");
                    MergedCallback found = null;
                    try {
                        found = ApkLibraryFinder.findLibrary(context, abisFinal, fileName);
                        // When no ABI matches, the message lists the ABIs searched and what
                        // listAbis reports. If listAbis throws, the exception text is reported in
                        // its place.
                        if (found == null) {
                            String[] result;
                            try {
                                result = ApkLibraryFinder.listAbis(context, fileName);
                            } catch (Exception e) {
                                result = new String[]{e.toString()};
                            }
                            StringBuilder builder = StringFormat.builder("Could not find '", fileName, "'. Looked for: ")
                                    .append(Arrays.toString(abisFinal)).append(", but only found: ");
                            throw new LibraryNotFoundException(StringFormat.build(Arrays.toString(result), ".", builder));
                        }

                        // The pair holds the open ZipFile in first and its entry in second. The
                        // finally block below closes the zip.
                        ZipFile zip = (ZipFile) found.first;
                        int i = 0;

                        // Up to 5 extraction attempts
                        while (i++ < 5) {
                            HistoryStore.log("Found %s! Extracting...", fileName);
                            try {
                                if (!soFile.exists() && !soFile.createNewFile()) {
                                    continue;
                                }
                            } catch (IOException ignored) {
                                continue;
                            }

                            InputStream data = null;
                            FileOutputStream os = null;

                            try {
                                data = zip.getInputStream((ZipEntry) found.second);
                                // FileOutputStream truncates the file, so each retry overwrites
                                // the last partial copy instead of appending to it.
                                os = new FileOutputStream(soFile);
                                byte[] buffer = new byte[4096];
                                long written = 0L;

                                int read;
                                while ((read = data.read(buffer)) != -1) {
                                    os.write(buffer, 0, read);
                                    written += read;
                                }

                                // Flushing and then syncing the descriptor puts the bytes on
                                // storage before the length check and the later load read the
                                // file.
                                os.flush();
                                os.getFD().sync();

                                // Retry when the extracted file is incomplete
                                if (written != soFile.length()) {
                                    continue;
                                }
                            } catch (IOException ignored) {
                                continue;
                            } finally {
                                ApkLibraryFinder.closeQuietly(data);
                                ApkLibraryFinder.closeQuietly(os);
                            }

                            // Passing false for ownerOnly makes the file readable and executable
                            // by everyone. Writable is set for the owner only.
                            soFile.setReadable(true, false);
                            soFile.setExecutable(true, false);
                            soFile.setWritable(true);
                            break;
                        }
                    } finally {
                        // The zip is closed whether extraction succeeded or threw. found stays
                        // null when the lookup itself threw.
                        if (found != null) {
                            try {
                                ((ZipFile) found.first).close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
                // An UnsatisfiedLinkError from this load is not caught here. It reaches the outer
                // catch and is rethrown unchanged.
                System.load(soFile.getAbsolutePath());
                libraryLoader.loadedLibraries.add("autodafe");
                HistoryStore.log("%s (%s) was re-linked!", "autodafe", null);
            }
        } catch (Throwable t) {
            // rethrow never returns, so writing "throw" only satisfies the compiler.
            throw rethrow(t);
        }
    }

    // Deletes other copies of the library in rootDir, keeping the excluded file
    private static void delLibs(File rootDir, File excluded, String libName) {
        // Files are matched with a LibraryFileFilter built from the mapped name. listFiles returns
        // null when rootDir is not a readable directory, and then nothing is deleted. Results of
        // delete are ignored.
        String libMapped = System.mapLibraryName(libName);

        File[] files = rootDir.listFiles(new LibraryFileFilter(libMapped));
        if (files != null) {
            for (File f : files) {
                if (!f.getAbsolutePath().equals(excluded.getAbsolutePath())) {
                    f.delete();
                }
            }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked and the original throwable propagates
        // unwrapped. The RuntimeException return type only lets callers write "throw rethrow(t)".
        throw (T) thrown;
    }
}
