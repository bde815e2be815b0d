/*
 * Tests SyncAdapter against a TrackingServer loaded with four parcel lines. The cases are:
 * archived barcodes are not polled; each active barcode is polled once, with entries, I/O errors
 * and inserts counted; one broadcast lists the ids of the notifiable barcodes. A connection that
 * never answers counts as an error for each barcode and stores nothing. A sync started through
 * SyncService's binder, as the platform does, reaches the adapter. setUp starts the server and
 * points tracking.url at it, and tearDown stops it and clears the property.
 */
package com.wellevik.ukrpost.track.app.datasync;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import com.wellevik.stubs.TrackingServer;
import com.wellevik.ukrpost.track.app.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/** SyncService's adapter polls the active barcodes and broadcasts the notifiable updates. */
@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {
    private static final String AUTHORITY = "com.wellevik.ukrpost.track.datasync.provider";
    /**
     * The broadcast action whose "barcode_ids" extra carries the updated barcode ids.
     */
    private static final String UPDATED = "com.wellevik.ukrpost.track.intent.barcode.updated";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TrackingServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.startServer(tmp.newFile("parcels.txt").toPath(),
                "CP987654321DE|20701|04655|Kyiv CSP|09.03.2017|uk|Item arrived at the sorting center",
                "LZ555666777US|31205|65000|Odesa|11.03.2017|uk|Problem with delivery of the item",
                "RJ214874931CN|41002|01001|Kyiv|14.03.2017|uk|Item delivered personally",
                "RA123456785UA|10101|01001|Kyiv|02.03.2017|uk|Item accepted");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void syncPollsTheActiveBarcodesAndBroadcastsTheNotifiableOnes() {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        // onBind with the sync adapter action must return a binder for the platform to call.
        assertNotNull(service.onBind(new Intent("android.content.SyncAdapter")));
        TestSupport.insertBarcode("RJ214874931CN", "Old", true);
        SyncAdapter adapter = new SyncAdapter(app, true);
        SyncResult result = sync(adapter);
        // Only an archived barcode exists at this point, so no request and no entry are expected.
        assertEquals(0, server.requests());
        assertEquals(0, result.stats.numEntries);

        long boots = TestSupport.insertBarcode("CP987654321DE", "Boots", false).getId();
        long hat = TestSupport.insertBarcode("LZ555666777US", "Hat", false).getId();
        TestSupport.insertBarcode("XX123456789UA", "Unknown", false);
        long same = TestSupport.insertBarcode("RA123456785UA", "Same", false).getId();
        TestSupport.insertState(same, "10101", "Item accepted", "02.03.2017", 1000);
        // An empty code is still an active barcode, so it is polled like the others.
        TestSupport.insertBarcode("", "Blank", false);
        result = sync(adapter);

        // Five active barcodes give five requests; the archived one is still skipped.
        assertEquals(5, server.requests());
        assertEquals(5, result.stats.numEntries);
        assertEquals(1, result.stats.numIoExceptions);
        // Of the five polls the test expects one I/O error and one insert. Same already holds a
        // state with the server's code and date, and it does not appear among the broadcast ids.
        assertEquals(1, result.stats.numInserts);
        List<Intent> sent = updates();
        assertEquals(1, sent.size());
        long[] ids = sent.get(0).getLongArrayExtra("barcode_ids");
        // Sorting makes the check independent of the order in which the adapter collected the ids.
        Arrays.sort(ids);
        assertArrayEquals(new long[]{boots, hat}, ids);
    }

    @Test
    public void timeoutCountsEveryBarcodeAsAnError() throws Exception {
        TestSupport.insertBarcode("CP987654321DE", "Boots", false);
        TestSupport.insertBarcode("LZ555666777US", "Hat", false);
        // The socket accepts connections into its backlog but never reads or answers, so each
        // request waits until it times out; try-with-resources closes it after the sync.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // This overrides the URL set in setUp for this test only; tearDown clears the property
            // either way.
            System.setProperty("tracking.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            SyncResult result = sync(new SyncAdapter(app, true));
            assertEquals(2, result.stats.numEntries);
            assertEquals(2, result.stats.numIoExceptions);
        }
        assertTrue(updates().isEmpty());
        // A failed poll must store no state row.
        assertEquals(0, TestSupport.session().getUkrpostBarcodeStateDao().count());
    }

    @Test
    public void syncStartedByThePlatformReachesTheAdapterThroughTheProvider() throws Exception {
        TestSupport.insertBarcode("CP987654321DE", "Boots", false);
        // Acquiring a client shows that a provider is registered under AUTHORITY; the client is
        // closed at once.
        try (ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(AUTHORITY)) {
            assertNotNull(client);
        }
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        // The binder is wrapped through ISyncAdapter.Stub.asInterface, the same interface the
        // platform calls.
        ISyncAdapter binder = ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")));
        AtomicReference<SyncResult> finished = new AtomicReference<>();
        // Makes the startSync call appear to come from the system process.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        binder.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.set(result);
            }
        }, AUTHORITY, GenericAccountService.ACCOUNT, new Bundle());
        // startSync returns before the sync ends, so the test polls until onFinished stores the
        // result.
        TestSupport.waitFor(() -> finished.get() != null);

        assertFalse(finished.get().databaseError);
        assertEquals(1, server.requests());
        // The one stored state carries status 20701 from the server's CP987654321DE line.
        assertEquals("20701", TestSupport.session().getUkrpostBarcodeStateDao().loadAll().get(0).getCode());
    }

    private static SyncResult sync(SyncAdapter adapter) {
        SyncResult result = new SyncResult();
        // The adapter is called directly with an empty bundle and no provider client; the counts
        // land in the returned SyncResult.
        adapter.onPerformSync(GenericAccountService.ACCOUNT, Bundle.EMPTY, AUTHORITY, null, result);
        return result;
    }

    /**
     * Robolectric records every broadcast the application sent; only those with the UPDATED action
     * are kept.
     */
    private List<Intent> updates() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> UPDATED.equals(i.getAction())).collect(Collectors.toList());
    }
}
