/*
 * Static helpers shared by the Robolectric tests. They give access to the application's DaoSession
 * and insert barcode and state rows. They also write the data file read by TrackingServer, start
 * that server and publish its base URL through the tracking.url system property. waitFor polls a
 * condition while draining the main looper. startServer and stopServer go together, because the
 * property stays set in the JVM until it is cleared.
 */
package com.wellevik.ukrpost.track.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellevik.stubs.TrackingServer;
import com.wellevik.ukrpost.track.app.dao.DaoSession;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Shared test plumbing: the app's database, the tracking service stand-in and waiting for rx work. */
public final class TestSupport {

    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (rx work on io threads included); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is checked only after the condition, so the condition gets at least one
        // check even when time has run out.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs the tasks posted to the main looper, which is where results from
            // background threads are delivered; the short sleep between rounds gives those threads
            // time to post.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which is what ends the loop on timeout.
                fail("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    public static DaoSession session() {
        return ((PostTrackApplication) RuntimeEnvironment.getApplication()).getDaoSession();
    }

    public static UkrpostBarcode insertBarcode(String code, String name, boolean archived) {
        // The id is null so the DAO assigns one on insert; callers read it from the returned
        // object.
        UkrpostBarcode barcode = new UkrpostBarcode(null, code, name, null, archived, "");
        session().getUkrpostBarcodeDao().insert(barcode);
        return barcode;
    }

    public static UkrpostBarcodeState insertState(long barcodeId, String code, String description, String eventDate,
                                                  long updateTime) {
        // Only the barcode id, code, description, event date and update time vary; the remaining
        // columns are fixed for every inserted state.
        UkrpostBarcodeState state = new UkrpostBarcodeState(null, barcodeId, code, "01001", "Kyiv", description,
                eventDate, updateTime, "en");
        session().getUkrpostBarcodeStateDao().insert(state);
        return state;
    }

    /** Writes the stand-in's data file: one "code|status|index|office|dd.MM.yyyy|uk text|en text" line each. */
    public static void writeParcels(Path file, String... lines) {
        try {
            // Each argument becomes one UTF-8 line, and any earlier content of the file is
            // replaced.
            Files.write(file, Arrays.asList(lines), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the tracking service stand-in on a free port and points the app at it (tracking.url). */
    public static TrackingServer startServer(Path dataFile, String... lines) {
        writeParcels(dataFile, lines);
        try {
            // Port 0 lets the system choose a free port; baseUrl reports the one actually bound.
            TrackingServer server = TrackingServer.start(0, dataFile);
            // The property is set only after the server has started, so it never points at a
            // server that failed to start.
            System.setProperty("tracking.url", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void stopServer(TrackingServer server) {
        // The property is cleared even when server is null, so a failed setUp does not leak the
        // URL into later tests.
        System.clearProperty("tracking.url");
        if (server != null) {
            server.stop();
        }
    }
}
