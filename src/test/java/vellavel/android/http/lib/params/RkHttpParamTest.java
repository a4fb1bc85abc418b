/*
 * Checks that form encoding escapes reserved characters and keeps insertion order, and that a file
 * part carries its filename followed by the file's bytes and the next boundary.
 */
package vellavel.android.http.lib.params;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class RkHttpParamTest {
    @Test
    public void encodesFormAndMultipart() throws Exception {
        RkHttpParam form = new RkHttpStringParam();
        form.addToParams("q", "a b&c");
        form.addToParams("p", 7);
        assertEquals("q=a+b%26c&p=7", form.toString());

        File file = File.createTempFile("upload", "");
        Files.write(file.toPath(), "hi".getBytes());
        RkHttpParam multipart = new RkHttpMultipartParam();
        multipart.addToParams("f", file);
        // The file's two bytes must sit between the header's blank line and the closing boundary
        // marker.
        assertTrue(new String(multipart.getBody()).contains("filename=\"" + file.getName() + "\"\r\n\r\nhi\r\n--"));
    }
}
