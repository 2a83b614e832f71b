/*
 * A JUnit rule that starts a local HTTP server before each test and stops it afterwards, pointing
 * the app's base address at it and then restoring the earlier value. Tests call serve to set the
 * one path and its body. They then poll with waitFor, which drains the main looper so results
 * posted by background requests can arrive.
 */
package com.evbevex.coffeephotoframe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The apps server for each test: on 127.0.0.1 it answers the path given to serve with its body
 * (any other path 404), and the system property appsvendor.url points at it during the test. A
 * base that the command line gives (-Dappsvendor.url) is kept when keepGiven is set.
 */
public class AppsServer extends ExternalResource {

    private final boolean keepGiven;
    /**
     * Captured when the rule is built, before before() can overwrite it, so after() can put it
     * back.
     */
    private final String given = System.getProperty("appsvendor.url");
    private HttpServer server;
    private String path = "";
    /**
     * Stays null until serve is called; in that case every request gets a 404, because no request
     * path equals the empty default path, and the body is never touched.
     */
    private byte[] body;

    public AppsServer(boolean keepGiven) {
        this.keepGiven = keepGiven;
    }

    public void serve(String path, String body) {
        this.path = path;
        this.body = body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected void before() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals(path);
            // A length of -1 tells the server no body follows; a hit sends the exact byte count.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(body);
                }
            }
        });
        server.start();
        if (given == null || !keepGiven) {
            System.setProperty("appsvendor.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
    }

    @Override
    protected void after() {
        server.stop(0);
        if (given == null) {
            System.clearProperty("appsvendor.url");
        } else {
            System.setProperty("appsvendor.url", given);
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit, and the assert after the loop fails the test if
        // the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs the pending main-looper tasks so results posted there can change the condition.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
