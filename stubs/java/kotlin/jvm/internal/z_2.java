// Stand-in for kotlin-reflect's KType implementation as the code names it (used as a type only).
package kotlin.jvm.internal;

public class z_2 {
}
