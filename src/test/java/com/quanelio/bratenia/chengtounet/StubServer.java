package com.quanelio.bratenia.chengtounet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import apiserver.ApiServer;

/**
 * Test helper: one stand-in API server for the whole run, reached through the JVM proxy setting and
 * trusted through its TLS context, and a wait that lets Volley's threads answer while the main
 * looper runs.
 */
public final class StubServer {

    /**
     * One server is shared across tests. start is synchronized so that only one server runs at a
     * time.
     */
    private static ApiServer server;

    private StubServer() {
    }

    /** Starts a server with the seeded state (stopping the one before) and points the proxy at it. */
    public static synchronized void start() {
        // Each start gives a fresh seeded state on a new port, so the proxy port is set again
        // below.
        if (server != null) {
            server.stop();
        }
        server = ApiServer.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(ApiServer.sslContext().getSocketFactory());
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline uses wall time because the looper clock runs faster: about 50 ms per 20 ms
        // step.
        long end = System.currentTimeMillis() + 10000;
        // A condition that already holds returns without idling the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                // Sleeping gives Volley's threads real time to answer. idleFor then runs the
                // callbacks they posted.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
