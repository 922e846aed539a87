// Stand-in for emoji2's EmojiEditableFactory (package-private there) as the code names it; called members only.
package emoji;

import android.text.Editable;

public final class WatcherEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile Editable.Factory instance;
    /** The layout's span-watcher class, or null when it can't be loaded. */
    public static Class<?> watcherClass;
}
