// Stand-in for a Vungle SDK internal (obfuscated name kept by the code); it has no called members.
package com.vungle.ads;

public class y_2 {
}
