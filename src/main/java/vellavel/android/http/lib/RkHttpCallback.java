/*
 * Receives request start, percentage progress, success response text, or failure code with
 * exception.
 */
package vellavel.android.http.lib;

public interface RkHttpCallback {
    void onFailure(int errorCode, Exception error);
    void onStart();
    void onProgressUpdate(int percentage);
    void onSuccess(String response);
}
