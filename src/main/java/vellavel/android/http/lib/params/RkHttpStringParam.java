/*
 * Encodes the parameters as an application/x-www-form-urlencoded string, used both as a POST or
 * PUT body and as a query string.
 */
package vellavel.android.http.lib.params;

import java.net.URLEncoder;

public class RkHttpStringParam extends RkHttpParam {
    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public String toString() {
        StringBuilder form = new StringBuilder();
        for (String key : params.keySet()) {
            // URLEncoder turns spaces into + and & into %26, so a separator inside a value cannot
            // split pairs.
            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(key))
                    .append('=').append(URLEncoder.encode(String.valueOf(params.get(key))));
        }
        return form.toString();
    }
}
