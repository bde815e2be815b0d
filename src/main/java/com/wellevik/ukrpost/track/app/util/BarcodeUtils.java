/*
 * Helpers for barcode entities: build new UkrpostBarcode objects, format a barcode or a state for
 * display, and count whole days from a barcode's dispatch time to a state's event date. Event
 * dates are parsed only in the dd.MM.yyyy form. Any other form yields null, and so do the transit
 * time and the day count. sampleBarcodes is filled once, when the class loads.
 */
package com.wellevik.ukrpost.track.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.wellevik.status.StatusCode;
import com.wellevik.ukrpost.track.app.dao.Barcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;

import timber.log.Timber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BarcodeUtils {

    /**
     * Public and mutable. It holds ten barcodes added in the static block, each with a null id and
     * no dispatch time.
     */
    public static final Collection<UkrpostBarcode> sampleBarcodes = new ArrayList<>();

    static {
        sampleBarcodes.add(createBarcode("RJ214874931CN", "Подарунок для Т.", false));
        sampleBarcodes.add(createBarcode("RL059515006CN", "Футболка AT", false));
        sampleBarcodes.add(createBarcode("RH032433816CN", "Велорюкзак", true));
        sampleBarcodes.add(createBarcode("E2006454263UA", "Лесі колготки", false));
        sampleBarcodes.add(createBarcode("RD015025525CN", "Рюкзак", false));
        sampleBarcodes.add(createBarcode("5100016610968", "Спідниця", false));
        sampleBarcodes.add(createBarcode("RG098879921CN", "Часи (няшні)", false));
        sampleBarcodes.add(createBarcode("RJ308024978CN", "Совушки Мирослави", false));
        sampleBarcodes.add(createBarcode("RH125019080CN", "Велодеталі", false));
        sampleBarcodes.add(createBarcode("RS181567065NL", "Навушники", false));
    }

    /**
     * The id and dispatch time start null and the description empty. The constructor takes id,
     * barcode, name, dispatch time, delivered, description in that order.
     */
    public static UkrpostBarcode createBarcode(String barcodeStr, String barcodeName, boolean delivered) {
        Long id = null;
        String description = "";
        Long dispatchTime = null;
        return new UkrpostBarcode(id, barcodeStr, barcodeName, dispatchTime, delivered, description);
    }

    /**
     * Every line written ends with a newline. A barcode X1 named Bag with no dispatch time gives
     * "X1\nBag\n".
     */
    public static String getBarcodeDetails(Context ctx, UkrpostBarcode barcode) {
        StringBuilder sb = new StringBuilder();
        sb.append(barcode.getBarcode()).append('\n');
        if (barcode.getName() != null) {
            sb.append(barcode.getName()).append('\n');
        }
        if (barcode.getDispatchTime() != null) {
            sb.append(CollectionUtils.formatDispatchDate(ctx, barcode.getDispatchTime())).append('\n');
        }
        return sb.toString();
    }

    public static String getStateDescription(Context ctx, UkrpostBarcodeState state) {
        String result;
        // A code that StatusCode recognises is shown through its localised string resource.
        // Otherwise the state's stored description is returned as is.
        StatusCode statusCode = StatusCode.fromCode(state.getCode());
        if (statusCode != null) {
            result = ctx.getString(statusCode.resourceId);
        } else {
            result = state.getDescription();
        }
        return result;
    }

    private static Long getTransitTime(UkrpostBarcode barcode, UkrpostBarcodeState ukrpostBarcodeState) {
        Long result = null;
        Long dispatchTime = barcode.getDispatchTime();
        if (dispatchTime != null) {
            Date eventDate = parseEventDate(ukrpostBarcodeState);
            // An event earlier than the dispatch time yields null rather than a negative duration.
            // So does an event date that cannot be parsed.
            if (eventDate != null && eventDate.getTime() >= dispatchTime) {
                result = eventDate.getTime() - dispatchTime;
            }
        }
        return result;
    }

    public static Integer getDaysInTransit(UkrpostBarcode barcode, UkrpostBarcodeState barcodeState) {
        Integer result = null;
        Long transitTime = getTransitTime(barcode, barcodeState);
        if (transitTime != null) {
            // DAYS.convert truncates. 129600000 ms (36 hours) gives 1 day, and anything under 24
            // hours gives 0.
            result = (int) TimeUnit.DAYS.convert(transitTime, TimeUnit.MILLISECONDS);
        }
        return result;
    }

    public static UkrpostBarcode createEmptyBarcode() {
        return createBarcode("", "", false);
    }

    /**
     * @return the parsed event date, or {@code null} if it has another format or can't be parsed.
     */
    public static Date parseEventDate(UkrpostBarcodeState ukrpostBarcodeState) {
        Date result = null;
        try {
            // The event date must not be null. Only ParseException is caught, so a
            // NullPointerException here reaches the caller.
            String srcDateStr = ukrpostBarcodeState.getEvent_date().trim();
            String pattern = "dd.MM.yyyy";
            // Only strings exactly as long as the pattern, ten characters, are parsed. A one-digit
            // day or month makes the string shorter, so it returns null without parsing or
            // logging.
            if (srcDateStr.length() == pattern.length()) {
                // SimpleDateFormat is lenient by default, so an out-of-range day or month of the
                // right length rolls over into a later date instead of failing.
                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                result = dateFormat.parse(srcDateStr);
            }
        } catch (ParseException ex) {
            Timber.e(ex, "getBarcodeDate srcDateStr = %s", ukrpostBarcodeState.getEvent_date());
        }
        return result;
    }

    public static String getDisplayName(Barcode barcode) {
        String name;
        // A null or empty name falls back to the barcode string.
        if (!TextUtils.isEmpty(barcode.getName())) {
            name = barcode.getName();
        } else {
            name = barcode.getBarcode();
        }
        return name;
    }
}
