/*
 * Runs one HTTP request off the main thread and reports to a callback: onStart first, upload
 * percentages while a body is written, then onSuccess with the response text or onFailure with the
 * status code and exception. The background step builds the URL and, for HTTPS, a TLS socket
 * factory whose trust store holds just the certificate read from a raw resource. It then applies
 * the headers, hands body writing to the parameter object with itself as progress listener, and
 * reads the whole response. The fields errorCode and error carry the outcome from the background
 * thread to onPostExecute.
 */
package vellavel.android.http.lib;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.*;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.*;

import javax.net.ssl.*;

import vellavel.android.http.lib.params.*;

public class RkHttpRequest extends AsyncTask<Void, Integer, String> implements IRkUpLoadCallBack {
    private final Context context;
    private final int certRawResId;
    private final String methodName;
    private final String urlRequest;
    private final Map<String, String> headerParamsMap;
    private final RkHttpParam params;
    private final RkHttpCallback callback;
    /**
     * Stays 0 when the request fails before a status is read, such as on a connection or
     * certificate error, and onFailure receives it as is.
     */
    private int errorCode;
    private Exception error;

    public RkHttpRequest(Context context, int certRawResId, String methodName, String urlRequest, Map<String, String> headerParamsMap, RkHttpParam params, RkHttpCallback callback) {
        this.context = context;
        this.certRawResId = certRawResId;
        this.methodName = methodName;
        this.urlRequest = urlRequest;
        this.headerParamsMap = headerParamsMap;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // Only POST and PUT send params as a body; any other method appends params.toString()
            // as a query string, so a form param q=x on GET gives url?q=x.
            boolean hasBody = methodName.equals("POST") || methodName.equals("PUT");
            String url = params == null || hasBody ? urlRequest : urlRequest + "?" + params;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty key store, so the certificate added next is
                // its only entry.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("cert", CertificateFactory.getInstance("X.509").generateCertificate(context.getResources().openRawResource(certRawResId)));
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            }
            connection.setRequestMethod(methodName);
            if (headerParamsMap != null) {
                for (String key : headerParamsMap.keySet()) {
                    connection.setRequestProperty(key, headerParamsMap.get(key));
                }
            }
            if (params != null && hasBody) {
                params.writeTo(connection, this);
            }
            errorCode = connection.getResponseCode();
            // A status of 400 or more becomes an IOException carrying the server's reason text, so
            // the catch routes it to onFailure with errorCode kept.
            if (errorCode >= 400) {
                throw new IOException(connection.getResponseMessage());
            }
            // The \A delimiter makes the whole stream a single token; an empty body has no token
            // and yields an empty string.
            Scanner response = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return response.hasNext() ? response.next() : "";
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalBytes) {
        // writeTo calls this only after writing a chunk, so totalBytes is never zero here; 4096 of
        // 10000 bytes gives 40.
        publishProgress((int) (bytesWritten * 100 / totalBytes));
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onProgressUpdate(values[0]);
    }

    @Override
    protected void onPostExecute(String response) {
        if (error != null) {
            callback.onFailure(errorCode, error);
        } else {
            callback.onSuccess(response);
        }
    }
}
