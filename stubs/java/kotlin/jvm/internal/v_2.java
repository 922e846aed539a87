// Stand-in for an obfuscated class the ad SDK filed under kotlin.jvm.internal (not a Kotlin stdlib class); it has no
// called members.
package kotlin.jvm.internal;

public class v_2 {
}
