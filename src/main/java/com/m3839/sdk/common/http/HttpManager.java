/*
 * Sends a form POST. requestPost copies the headers, adds the common ones and resolves a relative
 * url against the configured host, then runs the request on a cached thread pool. The worker
 * encodes params, writes the body and reads the answer. It posts one listener call to the main
 * thread: onResult with the body for status 200, and onError with 2001 and a message otherwise.
 * Any exception becomes status -1 and takes the error path.
 */
package com.m3839.sdk.common.http;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.helper.URLHelper;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HttpURLConnection client: the request runs on a worker thread, the answer is posted to the main thread.
 */
public class HttpManager implements IHttpManager {
    private static final String TAG = "HttpManager";
    /**
     * A cached pool makes threads as needed and reuses idle ones, so requests run side by side.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void requestPost(final String url, final Map<String, Object> params, Map<String, String> headers,
                            final SimpleHttpRequestListener listener) {
        // Copying leaves the caller's map unchanged when the common headers are added.
        final Map<String, String> allHeaders = headers != null ? new HashMap<>(headers) : new HashMap<String, String>();
        GlobalManager.getInstance().handlerApiHeader(allHeaders);
        // A url starting with "http" is used as is; one like "sdk/anti/report" gets the host put
        // in front.
        final String fullUrl = url.startsWith("http") ? url : URLHelper.getHelper().getHost() + url;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                try {
                    StringBuilder form = new StringBuilder();
                    // Keys and values are URL-encoded in UTF-8 in the map's iteration order, and a
                    // null value is sent as "null". {a=1, b=x y} becomes "a=1&b=x+y".
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (form.length() > 0) form.append('&');
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // A header named Content-Type here would replace the form type set above.
                    for (Map.Entry<String, String> entry : allHeaders.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    code = connection.getResponseCode();
                    // A non-200 status reads the error stream, which may be null, and then the
                    // body stays empty.
                    InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // read returns -1 at end of stream, and the > 0 test stops on that too.
                    while (in != null && (n = in.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                    body = bytes.toString("UTF-8");
                    connection.disconnect();
                } catch (Exception e) {
                    code = -1;
                    body = e.toString();
                }
                LogUtils.i(TAG, fullUrl + " -> " + code + " " + body);
                final boolean ok = code == 200;
                // Status 500 with body "x" gives "HTTP 500: x"; a thrown timeout gives "HTTP -1: "
                // followed by the exception text.
                final String result = ok ? body : "HTTP " + code + ": " + body;
                HandlerUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onResult(result);
                        } else {
                            // The listener always sees 2001 on failure; the real status appears
                            // only in the message.
                            listener.onError(CommonRespCodeBean.errorNetwork().getCode(), result);
                        }
                    }
                });
            }
        });
    }
}
