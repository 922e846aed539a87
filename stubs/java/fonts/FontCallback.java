// Stand-in for AndroidX ResourcesCompat.FontCallback as the code names it: told when a font has loaded.
package fonts;

import android.graphics.Typeface;

public interface FontCallback {
    void onTypefaceLoaded(Typeface typeface);
}
