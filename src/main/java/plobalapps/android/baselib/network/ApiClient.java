/*
 * Sends one HTTP request through HttpURLConnection and wraps the status code and body in an
 * ApiResponse. getInstance hands out one shared client, created on first call. sendRequest sets
 * timeouts, method and headers, writes the body if there is one, then passes the reply stream to
 * read, which gathers it into a string. The connection is always disconnected, whether the call
 * returns or throws.
 */
package plobalapps.android.baselib.network;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import plobalapps.android.baselib.model.ApiResponse;

/**
 * Sends one HTTP request to the backend and returns its status code and body; call it off the UI
 * thread.
 */
public class ApiClient {

    private static ApiClient instance;

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Sends body (when not empty) with the given content type and headers; a non-empty token goes
     * in the Authorization header.
     */
    public ApiResponse sendRequest(String url, String contentType, String method, String token, String body,
            ContentValues headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each get 15 seconds; a timeout throws an IOException out to
            // the caller.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            if (!TextUtils.isEmpty(contentType)) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            // The token is sent as given, with no scheme prefix added.
            if (!TextUtils.isEmpty(token)) {
                connection.setRequestProperty("Authorization", token);
            }
            if (headers != null) {
                // Set after Content-Type and Authorization, so an entry of the same name here
                // replaces them.
                for (Map.Entry<String, Object> header : headers.valueSet()) {
                    connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
                }
            }
            // Output is turned on only for a non-empty body, so a GET with "" sends no body.
            if (!TextUtils.isEmpty(body)) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // For status 400 and up the error stream is read, because getInputStream throws for
            // those; a 404 thus returns its error body with status 404 instead of an exception.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new ApiResponse(status, read(in));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * A null stream, as for an error reply with no body, gives "".
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int count;
        // Copies 4096-byte chunks until read returns -1 and decodes only at the end, so a UTF-8
        // character split across two chunks still decodes whole.
        while ((count = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, count);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
