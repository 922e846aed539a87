/*
 * Turns a JSON object, with a reader helper, into a ParsedConfig, and may throw JSONException.
 */
package app.adapters;

import core.CoroutineHelpers;

import org.json.JSONException;
import org.json.JSONObject;

public interface ConfigParser {

  ParsedConfig parse(
      CoroutineHelpers reader, JSONObject jsonObject)
      throws JSONException;

}
