/*
 * Base for request parameters: collects key-value pairs, lets each subclass choose the content
 * type and encoding, and streams the encoded body to a connection while reporting progress.
 */
package vellavel.android.http.lib.params;

import java.io.*;
import java.net.HttpURLConnection;
import java.util.*;

public abstract class RkHttpParam {
    /**
     * Insertion order is kept, so encoded output follows addToParams order; reusing a key replaces
     * its value in place.
     */
    protected final Map<String, Object> params = new LinkedHashMap<>();

    public void addToParams(String key, Object value) {
        params.put(key, value);
    }

    public abstract String getContentType();

    protected byte[] getBody() throws IOException {
        return toString().getBytes("UTF-8");
    }

    public void writeTo(HttpURLConnection connection, IRkUpLoadCallBack callback) throws IOException {
        byte[] body = getBody();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", getContentType());
        // The length must be set before getOutputStream, which is why the whole body is built
        // first.
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        for (int written = 0; written < body.length; ) {
            int count = Math.min(4096, body.length - written);
            out.write(body, written, count);
            // Progress is reported after each 4096-byte chunk: a 10000-byte body reports 4096,
            // 8192 and 10000.
            callback.onProgress(written += count, body.length);
        }
        out.close();
    }
}
