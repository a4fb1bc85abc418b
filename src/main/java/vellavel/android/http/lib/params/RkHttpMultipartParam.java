/*
 * Builds a multipart/form-data body with one part per parameter in map order, inlining file
 * contents and writing other values as text, then ends with the closing boundary.
 */
package vellavel.android.http.lib.params;

import java.io.*;

public class RkHttpMultipartParam extends RkHttpParam {
    /**
     * Fixed per instance, so the Content-Type header and the body always use the same boundary.
     */
    private final String boundary = "RkHttp" + System.currentTimeMillis();

    @Override
    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    protected byte[] getBody() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(body, false, "UTF-8");
        for (String key : params.keySet()) {
            Object value = params.get(key);
            out.print("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"");
            if (value instanceof File) {
                // The whole file is read into memory, so its length has to fit in an int.
                RandomAccessFile file = new RandomAccessFile((File) value, "r");
                byte[] bytes = new byte[(int) file.length()];
                file.readFully(bytes);
                file.close();
                out.print("; filename=\"" + ((File) value).getName() + "\"\r\n\r\n");
                out.write(bytes);
            } else {
                // Non-file values use their string form, so a null value is sent as the text null.
                out.print("\r\n\r\n" + value);
            }
            out.print("\r\n");
        }
        out.print("--" + boundary + "--\r\n");
        return body.toByteArray();
    }
}
