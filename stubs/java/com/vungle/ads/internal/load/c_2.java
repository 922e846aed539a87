// Stand-in for a Vungle SDK ad loader (obfuscated name kept by the code); it has no called members.
package com.vungle.ads.internal.load;

public class c_2 {
}
