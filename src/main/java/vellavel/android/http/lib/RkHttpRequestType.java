/*
 * Selects how request parameters are encoded: JSON, plain string, or multipart.
 */
package vellavel.android.http.lib;

public enum RkHttpRequestType {
    JSON_REQUEST,
    STRING_REQUEST,
    MULTIPART_REQUEST,
}
