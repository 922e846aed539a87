// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public interface nn0 {
    boolean a(int majorVersion, int id0, int id1, int id2, int id3);
}
