/*
 * Reports upload progress as bytes written so far against total bytes.
 */
package vellavel.android.http.lib.params;

public interface IRkUpLoadCallBack {
    void onProgress(long bytesWritten, long totalBytes);
}
