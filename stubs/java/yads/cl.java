// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public interface cl {
    void a(int code, long start, long end);

    void b(String name, long start, long end);
}
