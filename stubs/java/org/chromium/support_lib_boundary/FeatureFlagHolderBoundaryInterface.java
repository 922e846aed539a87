// Stand-in for AndroidX webkit's boundary interface of the same name (androidx.webkit is not served here).
package org.chromium.support_lib_boundary;

public interface FeatureFlagHolderBoundaryInterface {
    String[] getSupportedFeatures();
}
