/*
 * Tests BarcodeUpdater, which pulls tracking records from a local HTTP tracking server and writes
 * them into the database through BarcodeStateRepository. setUp writes four pipe-separated records
 * to a temporary data file and starts the server over it, and tearDown stops the server. The first
 * test runs one updateAll over five barcodes and checks the integer result for each barcode and
 * the states left stored. The second deletes the data file so requests fail, then points
 * tracking.url at a socket that never answers so the batch times out.
 */
package com.wellevik.ukrpost.track.app.datasync.tracking;

import static org.junit.Assert.*;

import com.wellevik.stubs.TrackingServer;
import com.wellevik.ukrpost.track.app.TestSupport;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeStateDao;
import com.wellevik.ukrpost.track.app.repository.BarcodeStateRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

/** The blocking update path of the sync adapter, against the tracking service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeUpdaterTest {
    /**
     * TemporaryFolder gives each test a fresh directory, so every test starts with the four
     * records written in setUp.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TrackingServer server;
    private Path data;
    private BarcodeStateRepository repository;

    @Before
    public void setUp() throws Exception {
        // The server serves its records from this file; the second test deletes it to make
        // requests fail.
        data = tmp.newFile("parcels.txt").toPath();
        server = TestSupport.startServer(data,
                "CP987654321DE|20701|04655|Kyiv CSP|09.03.2017|uk|Item arrived at the sorting center",
                "RJ214874931CN|41002|01001|Kyiv|14.03.2017|uk|Item delivered personally",
                "RA123456785UA|10101|01001|Kyiv|02.03.2017|uk|Item accepted",
                "RB000111222UA|10101|01001|Kyiv|13.03.2017|uk|Item accepted");
        // The repository uses the same TestSupport session that the count helper queries, so
        // assertions see what the updater wrote.
        repository = new BarcodeStateRepository(TestSupport.session());
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void resultsFollowTheStoredStatesAndTheBarcode() throws Exception {
        // Only the barcode the test calls archived gets true as the third argument.
        UkrpostBarcode active = TestSupport.insertBarcode("CP987654321DE", "A", false);
        UkrpostBarcode archived = TestSupport.insertBarcode("RJ214874931CN", "B", true);
        // This code matches none of the server's records.
        UkrpostBarcode unknown = TestSupport.insertBarcode("XX123456789UA", "C", false);
        UkrpostBarcode same = TestSupport.insertBarcode("RA123456785UA", "D", false);
        // The stored state matches the server's record for this barcode field for field, so the
        // sync must add no row and only move its update time past 1000.
        UkrpostBarcodeState sameState = TestSupport.insertState(same.getId(), "10101", "Item accepted", "02.03.2017", 1000);
        UkrpostBarcode other = TestSupport.insertBarcode("RB000111222UA", "E", false);
        UkrpostBarcodeState english = TestSupport.insertState(other.getId(), "10101", "Item accepted", "13.03.2017", 1000);
        // The Ukrainian row is inserted with the later update time (2000 against 1000), and
        // setLanguage plus updateState persist its language before the sync runs.
        UkrpostBarcodeState ukrainian = TestSupport.insertState(other.getId(), "10101", "Відправлення прийнято", "13.03.2017", 2000);
        ukrainian.setLanguage("uk");
        repository.updateState(ukrainian);

        // updateAll handles all five barcodes in one call and returns a map from barcode id to an
        // integer result.
        Map<Long, Integer> results = new BarcodeUpdater(repository)
                .updateAll(Arrays.asList(active, archived, unknown, same, other));

        // Asserted results: 14 for the barcode that gets a new state, 6 for both the archived and
        // the unknown barcode, and 2 for the two whose state already matched.
        assertEquals(Integer.valueOf(14), results.get(active.getId()));
        assertEquals(Integer.valueOf(6), results.get(archived.getId()));
        assertEquals(Integer.valueOf(6), results.get(unknown.getId()));
        assertEquals(Integer.valueOf(2), results.get(same.getId()));
        assertEquals(Integer.valueOf(2), results.get(other.getId()));
        assertEquals("Item arrived at the sorting center", repository.findLatestState(active.getId()).getDescription());
        // The archived barcode still gets the server's state stored, and the unknown one gets a
        // state with code "00000".
        assertEquals("41002", repository.findLatestState(archived.getId()).getCode());
        assertEquals("00000", repository.findLatestState(unknown.getId()).getCode());
        assertEquals(1, count(same));
        // The update time of the unchanged row must have moved past its inserted value of 1000.
        assertTrue(sameState.getUpdate_time() > 1000);
        assertEquals(2, count(other));
        // After the sync the English row, not the Ukrainian one inserted later, must be reported
        // as latest, and no third row is added.
        assertSame(english, repository.findLatestState(other.getId()));
    }

    @Test
    public void failedRequestsGiveSixteenAndATimeoutAbortsTheBatch() throws Exception {
        UkrpostBarcode active = TestSupport.insertBarcode("CP987654321DE", "A", false);
        // With the data file gone, fetchStatus throws HttpException, while updateAll catches the
        // failure and records 16 for the barcode.
        Files.delete(data);
        BarcodeUpdater updater = new BarcodeUpdater(repository);
        assertThrows(HttpException.class, () -> updater.fetchStatus(active));
        assertEquals(Integer.valueOf(16), updater.updateAll(Collections.singletonList(active)).get(active.getId()));

        // Port 0 binds any free port. The socket never accepts, so connections wait in its backlog
        // and reads time out.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("tracking.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            // The updater is built after tracking.url is set, so its requests go to the silent
            // socket.
            BarcodeUpdater timingOut = new BarcodeUpdater(repository);
            SyncException e = assertThrows(SyncException.class,
                    () -> timingOut.updateAll(Collections.singletonList(active)));
            // Unlike an HTTP error, a timeout escapes updateAll as a SyncException whose cause is
            // the SocketTimeoutException, and this aborts the whole batch.
            assertTrue(e.getCause() instanceof SocketTimeoutException);
        }
        // Neither the failed nor the timed-out request leaves a state row.
        assertEquals(0, count(active));
    }

    /**
     * Counts state rows by barcode id with a direct query, independent of the repository under
     * test.
     */
    private static long count(UkrpostBarcode barcode) {
        return TestSupport.session().getUkrpostBarcodeStateDao().queryBuilder()
                .where(UkrpostBarcodeStateDao.Properties.Barcode_id.eq(barcode.getId())).count();
    }
}
