package com.evbevex.coffeephotoframe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The apps server for a test: answers one path on 127.0.0.1 with a body (any other path 404) and
 * points the system property appsvendor.url at itself until closed. A base that the command line
 * gives (-Dappsvendor.url) is kept when keepGiven is set.
 */
public class AppsServer implements Closeable {

    private final HttpServer server;
    private final String given = System.getProperty("appsvendor.url");

    public AppsServer(final String path, String body, boolean keepGiven) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals(path);
            exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        if (given == null || !keepGiven) {
            System.setProperty("appsvendor.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
    }

    @Override
    public void close() {
        server.stop(0);
        if (given == null) {
            System.clearProperty("appsvendor.url");
        } else {
            System.setProperty("appsvendor.url", given);
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
