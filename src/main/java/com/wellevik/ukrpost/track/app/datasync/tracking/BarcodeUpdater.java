/*
 * Fetches tracking data for barcodes from TrackingService and stores the outcome as
 * UkrpostBarcodeState rows, returning an integer result code for each barcode. Two paths share
 * updateState. The blocking chain updateAll, updateResult, fetchStatus serves the sync adapter.
 * updateStateRx instead zips a remote fetch, normalized and converted by the Func helpers, with
 * the latest stored state and combines them through UpdateCombiner. The request language is fixed
 * when the updater is built.
 */
package com.wellevik.ukrpost.track.app.datasync.tracking;

import android.text.TextUtils;

import com.wellevik.network.Language;
import com.wellevik.network.TrackingData;
import com.wellevik.network.TrackingService;
import com.wellevik.network.ServiceFactory;
import com.wellevik.ukrpost.track.app.repository.BarcodeStateRepository;
import com.wellevik.ukrpost.track.app.dao.Barcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;

import rx.Observable;

import timber.log.Timber;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class BarcodeUpdater {
    private final BarcodeStateRepository repository;
    /**
     * Chosen once from the default locale, so a locale change affects only updaters built
     * afterwards.
     */
    private final Language language;
    private final TrackingService api;

    public BarcodeUpdater(BarcodeStateRepository repository) {
        this.repository = repository;
        api = ServiceFactory.createService();
        language = currentLanguage();
    }

    private static String cleanText(String input) {
        // Drops line breaks and outer whitespace, so " Lviv\n" gives "Lviv"; null becomes an empty
        // string.
        return input != null ? input.replace("\n", "").trim() : "";
    }

    private int updateResult(Barcode barcode) throws SyncException {
        final int resultValue;
        try {
            resultValue = fetchStatus(barcode);
            Timber.d("UPDATING result for %s : %d", barcode.getBarcode(), resultValue);
        } catch (SocketTimeoutException e) {
            throw new SyncException(e);
        } catch (Exception e) {
            Timber.e(e, "UPDATING result error");
            // result code for a failed update
            return 16;
        }
        return resultValue;
    }

    private int updateState(Barcode barcode,
                            UkrpostBarcodeState newState,
                            UkrpostBarcodeState lastState) {
        Timber.d("updateState newState=%s", newState);
        Timber.d("updateState lastState=%s", lastState);
        // The state is unchanged since the last fetch, so only its update time is refreshed and no
        // row is added.
        if (lastState != null && lastState.equals(newState)) {
            Timber.d("updated last state");
            lastState.setUpdate_time(System.currentTimeMillis());
            repository.updateState(lastState);
            // result code for a refreshed known state
            return 2;
        }
        // The latest row may have been saved under the other language. Comparing against the
        // latest state in the current language keeps an already stored state from being inserted
        // again just because of that.
        if (lastState != null && !TextUtils.equals(language.value, lastState.getLanguage())) {
            final UkrpostBarcodeState languageState = repository.findLatestStateForLanguage(barcode.getId(), language);
            if (languageState != null && languageState.equals(newState)) {
                Timber.d("updated last state on language: %s", language.value);
                languageState.setUpdate_time(System.currentTimeMillis());
                repository.updateState(languageState);
                return 2;
            }
        }
        Timber.d("added new state");
        // Anything else is a new state. For example, a code parsed as DELIVERED on a non-archived
        // barcode returns 14, while NOT_REGISTERED, which is not notifiable, or any archived
        // barcode returns 6.
        repository.insertState(newState);
        // 14: new state worth a notification, 6: new state only
        return DeliveryState.fromState(newState).notifiable && !barcode.isArchived()
                ? 14
                : 6;
    }

    public static TrackingData normalize(TrackingData source) {
        // A null or blank code is replaced with a fixed code, so DeliveryState parsing always gets
        // a non-blank string; the other fields are cleaned in place on the same object.
        if (source.code == null || source.code.trim().isEmpty()) {
            source.code = "00000";
        }
        source.barcode = cleanText(source.barcode);
        source.eventDate = cleanText(source.eventDate);
        source.eventDescription = cleanText(source.eventDescription);
        source.lastOffice = cleanText(source.lastOffice);
        source.lastOfficeIndex = cleanText(source.lastOfficeIndex);
        return source;
    }

    private static UkrpostBarcodeState toState(TrackingData data, long barcodeId, Language language) {
        // The null first argument leaves the row id unset. The update time is now, and the
        // language is the one used for the request.
        return new UkrpostBarcodeState(
                null,
                barcodeId,
                data.code,
                data.lastOfficeIndex,
                data.lastOffice,
                data.eventDescription,
                data.eventDate,
                System.currentTimeMillis(),
                language.value);
    }

    /**
     * Package-private bridges that let the Rx Func helpers reach the private conversion and update
     * logic.
     */
    final UkrpostBarcodeState toStateFor(Barcode barcode, TrackingData data) {
        return toState(data, barcode.getId(), language);
    }

    final Integer combineStates(Barcode barcode, UkrpostBarcodeState newState, UkrpostBarcodeState lastState) {
        return updateState(barcode, newState, lastState);
    }

    private Observable<UkrpostBarcodeState> fetchRemote(Barcode barcode) {
        // Each response is normalized and turned into a state for this barcode; nothing is stored
        // at this stage.
        return api
                .getTrackingObservable("YOUR_TRACKING_API_KEY", barcode.getBarcode(), language.value)
                .map(NormalizerHolder.getNormalizer())
                .map(StateUpdateFunc.create(this, barcode));
    }

    private Observable<UkrpostBarcodeState> fetchLocal(long barcodeId) {
        // Deferred, so the database read happens at subscription rather than when the pipeline is
        // built.
        return Observable.defer(LastStateCallable.create(this, barcodeId));
    }

    private static Language currentLanguage() {
        final String lang = Locale.getDefault().getLanguage();
        return lang.equals("ru") || lang.equals("uk") ? Language.UK : Language.EN;
    }

    final Observable loadLocalState(final long barcodeId) {
        // The stored state is null when the barcode has no rows, and updateState then treats the
        // fetched state as new.
        return Observable.just(repository.findLatestState(barcodeId));
    }

    public int fetchStatus(final Barcode barcode) throws HttpException, IOException {
        Timber.d("updateState %s", barcode);
        Response<TrackingData> result = api
                .getTracking("YOUR_TRACKING_API_KEY", barcode.getBarcode(), language.value)
                .execute();
        // A non-successful response throws HttpException, which updateResult turns into 16.
        if (result.isSuccessful()) {
            final TrackingData body = normalize(result.body());
            final UkrpostBarcodeState state = toState(body, barcode.getId(), language);
            final UkrpostBarcodeState lastState = repository.findLatestState(barcode.getId());
            return updateState(barcode, state, lastState);
        }
        throw new HttpException(result);
    }

    public Map<Long, Integer> updateAll(final Collection<? extends Barcode> barcodes) throws SyncException {
        // Keyed by barcode id, so an empty collection gives an empty map and a repeated id keeps
        // its last result.
        final Map<Long, Integer> resultMap = new HashMap<>(barcodes.size());
        for (final Barcode barcode : barcodes) {
            final int resultValue = updateResult(barcode);
            resultMap.put(barcode.getId(), resultValue);
        }
        return resultMap;
    }

    public Observable<Integer> updateStateRx(Barcode barcode) {
        Timber.d("updateStateRx %s", barcode);
        // zip pairs the remote state with the stored one and emits updateState's code; an error
        // from either side errors the result.
        return Observable
                .zip(
                        fetchRemote(barcode),
                        fetchLocal(barcode.getId()),
                        UpdateCombiner.create(this, barcode));
    }
}
