/*
 * Static helpers for the tests. The content server is kept in a static field, so every test class
 * in one JVM shares one server. Waiting polls the main looper, because background work delivers
 * its results there.
 */
package com.torvidex.magicbit.videostatusmaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

/** Shared steps of the tests: the content-server stand-in, storage permissions, waiting for work. */
public final class TestSupport {
    private static ContentServer server;

    private TestSupport() {
    }

    /** Starts the stand-in server once and points the app at it. */
    public static String startServer() throws IOException {
        if (server == null) {
            // Port 0 lets the server take any free port, so the real URL is only known from
            // server.url().
            server = ContentServer.start(0, new File("stubs/contentserver/files"));
        }
        // The property is set on every call, not just the first, so a test can rely on it even
        // when another class started the server.
        System.setProperty("content.server.url", server.url());
        return server.url();
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds with a 25 ms sleep each, about 15 s in total, before giving up. The
        // condition is checked right after each idle, so a condition that is already true costs
        // one idle and no sleep.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting");
    }
}
