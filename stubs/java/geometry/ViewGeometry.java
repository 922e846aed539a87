// Stand-in for the Open Measurement view-rect helper as the code names it.
package geometry;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewGeometry {
    public static JSONObject toJson(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
        }
        return json;
    }
}
