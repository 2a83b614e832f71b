/*
 * Builds request addresses from a base that a system property can replace, and performs blocking
 * GETs that report each outcome through a ResultCallBack before callGet returns. callGet opens the
 * connection and picks the input or error stream by status. read then drains that stream into a
 * UTF-8 string that the callback receives.
 */
package com.evbevex.coffeephotoframe.BackDialogExit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking calls to the apps server; run them off the main thread.
 */
public class CallAPI {

    // The apps server's base address; the system property appsvendor.url points it elsewhere.
    public static final String BASE_URL = "https://appsvendor.example/admin_management/api/v1/";

    public interface ResultCallBack {
        void onSuccess(int responseCode, String strResponse);

        void onCancelled();

        void onFailure(int responseCode, String strResponse);
    }

    public static String baseUrl() {
        // Read on every call, so a property set or cleared between requests, as the test server
        // does, takes effect at once.
        return System.getProperty("appsvendor.url", BASE_URL);
    }

    /**
     * GETs the base address plus strPath, with strQuery (when not empty) as its query string, and
     * answers on this thread: onSuccess for a 2xx code, onFailure for any other code or an I/O
     * error (code -1).
     */
    public static void callGet(String strQuery, String strPath, boolean useCaches, ResultCallBack callBack) {
        HttpURLConnection connection = null;
        try {
            // strQuery must not be null, and strPath is appended as is, so it should not start
            // with the slash the base already ends with; for example "pmb_splash/97/2" with an
            // empty query gives the base followed by "pmb_splash/97/2".
            connection = (HttpURLConnection) new URL(baseUrl() + strPath + (strQuery.isEmpty() ? "" : "?" + strQuery)).openConnection();
            connection.setUseCaches(useCaches);
            // A failure to connect surfaces here as an IOException, which reaches the catch and
            // becomes code -1 with the exception text.
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                // The body is read before onSuccess runs, so an I/O error while reading a 2xx
                // reply ends in onFailure(-1) instead.
                callBack.onSuccess(code, read(connection.getInputStream()));
            } else {
                callBack.onFailure(code, read(connection.getErrorStream()));
            }
        } catch (IOException e) {
            callBack.onFailure(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when there is no error body, and that gives an empty
        // string rather than an exception.
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
