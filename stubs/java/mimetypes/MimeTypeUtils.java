// Stand-in for Media3's MimeTypes as the code names it; called members only.
package mimetypes;

public final class MimeTypeUtils {
    private MimeTypeUtils() {
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }
}
