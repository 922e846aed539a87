/*
 * Searches the base APK and any split APKs of the app for entries named lib/<abi>/<library file>.
 * findLibrary hands back the open ZipFile and the matching ZipEntry inside a MergedCallback, so
 * closing that zip falls to the caller, for example through closeQuietly. listAbis instead scans
 * every entry of every APK and reports which ABI folders hold the library.
 */
package lf;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oa.MergedCallback;

// Finds a native library inside the app's APKs, under lib/<abi>/
public class ApkLibraryFinder {

    private static List<String> apkPaths(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        List<String> paths = new ArrayList<>();
        // The base APK goes first, so it outranks every split.
        paths.add(info.sourceDir);
        if (info.splitSourceDirs != null) {
            Collections.addAll(paths, info.splitSourceDirs);
        }
        return paths;
    }

    // The first APK and entry that hold the library for one of the ABIs, in their order; null if none does
    public static MergedCallback findLibrary(Context context, String[] abis, String mappedName) {
        for (String path : apkPaths(context)) {
            ZipFile zip;
            try {
                zip = new ZipFile(path);
            } catch (IOException e) {
                // An APK that cannot be opened is skipped, not reported.
                continue;
            }
            // APK order outranks ABI order: with abis {arm64-v8a, armeabi-v7a}, a base APK holding
            // only armeabi-v7a wins over a split holding arm64-v8a.
            for (String abi : abis) {
                ZipEntry entry = zip.getEntry("lib/" + abi + "/" + mappedName);
                if (entry != null) {
                    // The zip stays open here, because the entry can only be read through it.
                    return new MergedCallback(zip, entry);
                }
            }
            // Reached only when no ABI matched, so a returned zip is never closed here.
            closeQuietly(zip);
        }
        return null;
    }

    // The ABI folders of the APKs that hold the library
    public static String[] listAbis(Context context, String mappedName) throws IOException {
        List<String> abis = new ArrayList<>();
        for (String path : apkPaths(context)) {
            // Unlike findLibrary, a failure to open an APK here throws out of the method.
            try (ZipFile zip = new ZipFile(path)) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String[] parts = entry.getName().split("/");
                    // "lib/arm64-v8a/libx.so" splits into exactly three parts; deeper paths are
                    // excluded, and the same ABI found in two APKs is listed twice.
                    if (parts.length == 3 && parts[0].equals("lib") && parts[2].equals(mappedName)) {
                        abis.add(parts[1]);
                    }
                }
            }
        }
        return abis.toArray(new String[0]);
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
