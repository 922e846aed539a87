// Stand-in for an AppLovin SDK internal (obfuscated name kept by the code); it has no called members.
package com.applovin.impl;

public class p2_2 {
}
