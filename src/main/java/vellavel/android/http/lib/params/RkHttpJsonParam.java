/*
 * Sends the parameters as a JSON object body, converting the map through JSONObject each call.
 */
package vellavel.android.http.lib.params;

import org.json.JSONObject;

public class RkHttpJsonParam extends RkHttpParam {
    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public String toString() {
        return new JSONObject(params).toString();
    }
}
