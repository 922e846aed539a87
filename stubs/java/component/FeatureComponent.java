// Stand-in for Firebase App Check's FirebaseAppCheck, under the name the code uses: the App Check of an app.
package component;

import appcore.CoreApp;

public final class FeatureComponent {
    public final CoreApp app;

    public FeatureComponent(CoreApp app) {
        this.app = app;
    }
}
