// Stand-in for Tink's Key (obfuscated name kept by the code).
package uh;

public abstract class g_2 {
}
