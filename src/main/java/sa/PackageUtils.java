/*
 * Reports the signing certificates of an installed package as SHA-1 fingerprints. It picks the
 * signing API by platform level and then hashes each certificate. An unknown package makes
 * getPackageInfo throw NameNotFoundException.
 */
package sa;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;
import java.util.ArrayList;

/** Facts about an installed package. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The SHA-1 digests of the package's signing certificates, as upper-case hex. */
    public static ArrayList<String> listEntries(Context context, String packageName) throws Exception {
        PackageManager pm = context.getPackageManager();
        Signature[] signatures;
        // From API 28 signingInfo is read: with several signers, the current signers of the APK
        // are hashed; with one, its rotation history, so each past key gives an entry.
        if (Build.VERSION.SDK_INT >= 28) {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            signatures = info.signingInfo == null ? null
                    : info.signingInfo.hasMultipleSigners() ? info.signingInfo.getApkContentsSigners()
                    : info.signingInfo.getSigningCertificateHistory();
        } else {
            signatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        }
        ArrayList<String> entries = new ArrayList<>();
        // No signatures gives an empty list, never null.
        if (signatures == null) {
            return entries;
        }
        for (Signature signature : signatures) {
            // A SHA-1 digest is 20 bytes, so each entry is 40 hex characters.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a byte of -1 into 255, which prints as "FF".
                hex.append(String.format("%02X", b & 0xff));
            }
            entries.add(hex.toString());
        }
        return entries;
    }
}
