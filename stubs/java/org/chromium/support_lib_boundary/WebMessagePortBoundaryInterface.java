// Stand-in for AndroidX webkit's boundary interface of the same name (androidx.webkit is not served here); it has
// no called members.
package org.chromium.support_lib_boundary;

public interface WebMessagePortBoundaryInterface {
}
