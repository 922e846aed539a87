package oa;

// A library entry found in an APK: the APK (a ZipFile) and the entry (a ZipEntry)
public class MergedCallback {
    public Object first;
    public Object second;

    public MergedCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
