package app.dispatch;

// Thrown when the native library is in none of the APK's ABI folders
public class LibraryNotFoundException extends RuntimeException {
    public LibraryNotFoundException(String message) {
        super(message);
    }
}
