// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public interface en1 {
    void a(fn1 listener, xf1 info, km1 data);

    void b(fn1 listener, xf1 info, km1 data);

    void c(fn1 listener, xf1 info, km1 data);
}
