// Stand-in for a Glide internal as the code names it; called members only.
package app.collection;

public class SimpleMap extends androidx.collection.ArrayMap<Object, Object> {
    public SimpleMap(int capacity) {
        super(capacity);
    }
}
