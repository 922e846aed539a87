// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); it has no called
// members.
package yads;

public class do0 {
}
