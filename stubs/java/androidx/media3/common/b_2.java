// Stand-in for Media3's Format as the code names it (Media3 is not on the class path); called members only.
package androidx.media3.common;

public class b_2 {
    /** The sample MIME type, or null when unknown. */
    public String m;
}
