// Stand-in for AndroidX webkit's boundary interface of the same name (androidx.webkit is not served here).
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface extends FeatureFlagHolderBoundaryInterface {
    /** 0: a string, 1: an array buffer. */
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
