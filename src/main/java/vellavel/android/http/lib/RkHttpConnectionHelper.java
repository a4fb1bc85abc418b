/*
 * Builds and starts asynchronous HTTP requests. Each public verb method fixes the method name and,
 * for GET and DELETE, forces string encoding, then calls one shared routine that packs the
 * parameter map into an encoder object and launches an RkHttpRequest task.
 */
package vellavel.android.http.lib;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Map;

import vellavel.android.http.lib.params.RkHttpJsonParam;
import vellavel.android.http.lib.params.RkHttpMultipartParam;
import vellavel.android.http.lib.params.RkHttpParam;
import vellavel.android.http.lib.params.RkHttpStringParam;

public class RkHttpConnectionHelper {
    /**
     * Returns the task after it has been started, so callers can hold or cancel it. The encoder
     * stays null when the parameter map is null or empty, so nothing is packed in that case.
     */
    private static AsyncTask request(Context context, int certRawResId, String methodName, RkHttpRequestType requestType, String urlRequest, Map<String, String> headerParamsMap, Map<String, Object> requestParamsMap, RkHttpCallback callback) {
        RkHttpRequest rkHTTPRequest;
        RkHttpParam rkHTTPRequestData = null;
        if (requestParamsMap != null && requestParamsMap.size() > 0) {

            // The request type picks the encoder, for example POST with MULTIPART_REQUEST gets an
            // RkHttpMultipartParam.
            switch (requestType) {
                case STRING_REQUEST:
                    rkHTTPRequestData = new RkHttpStringParam();
                    break;

                case JSON_REQUEST:
                    rkHTTPRequestData = new RkHttpJsonParam();
                    break;

                case MULTIPART_REQUEST:
                    rkHTTPRequestData = new RkHttpMultipartParam();
                    break;

                // Any other enum value falls back to string encoding.
                default:
                    rkHTTPRequestData = new RkHttpStringParam();
                    break;
            }


            // Entries are added one at a time, with each value passed as a plain Object to the
            // encoder.
            for (String key : requestParamsMap.keySet()) {
                rkHTTPRequestData.addToParams(key, requestParamsMap.get(key));
            }
        }

        rkHTTPRequest = new RkHttpRequest(context, certRawResId, methodName, urlRequest, headerParamsMap, rkHTTPRequestData, callback);
        // The task starts here, before the caller receives it.
        rkHTTPRequest.execute();

        return rkHTTPRequest;
    }

    /**
     * GET always uses string encoding, whatever the parameter map holds.
     */
    public static AsyncTask get(Context context,  int certRawResId, String urlRequest, Map<String, String> headerParamsMap, Map<String, Object> requestParamsMap, RkHttpCallback callback) {
        return request(context, certRawResId,  "GET", RkHttpRequestType.STRING_REQUEST, urlRequest, headerParamsMap, requestParamsMap, callback);
    }

    /**
     * POST lets the caller choose the encoding.
     */
    public static AsyncTask post(Context context, int certRawResId, RkHttpRequestType requestType, String urlRequest, Map<String, String> headerParamsMap, Map<String, Object> requestParamsMap, RkHttpCallback callback) {
        return request(context, certRawResId, "POST", requestType, urlRequest, headerParamsMap, requestParamsMap, callback);
    }

    /**
     * PUT lets the caller choose the encoding, just like POST.
     */
    public static AsyncTask put(Context context, int certRawResId, RkHttpRequestType requestType, String urlRequest, Map<String, String> headerParamsMap, Map<String, Object> requestParamsMap, RkHttpCallback callback) {
        return request(context, certRawResId, "PUT", requestType, urlRequest, headerParamsMap, requestParamsMap, callback);
    }

    /**
     * DELETE always uses string encoding, just like GET.
     */
    public static AsyncTask delete(Context context,  int certRawResId, String urlRequest, Map<String, String> headerParamsMap, Map<String, Object> requestParamsMap, RkHttpCallback callback) {
        return request(context, certRawResId, "DELETE", RkHttpRequestType.STRING_REQUEST, urlRequest, headerParamsMap, requestParamsMap, callback);
    }
}
