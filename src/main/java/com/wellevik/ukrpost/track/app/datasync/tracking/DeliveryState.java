/*
 * Maps a stored tracking status code to a display state made of an icon, a label and a flag saying
 * whether reaching that state merits a notification. fromState is the entry point. BarcodeUpdater
 * uses the flag to choose between result codes 14 and 6.
 */
package com.wellevik.ukrpost.track.app.datasync.tracking;

import com.wellevik.status.StatusCode;
import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;

import timber.log.Timber;

public enum DeliveryState {
    /**
     * Only the first four constants are notifiable.
     */
    ALERT_STATE(R.drawable.ic_alert_circle_grey600_48dp, R.string.state_alert_state, true),
    NOT_DELIVERED_STATE(R.drawable.ic_close_circle_outline_grey600_48dp, R.string.state_not_delivered_state, true),
    DELIVERED(R.drawable.ic_checkbox_marked_circle_outline_grey600_48dp, R.string.state_delivered, true),
    DELIVERING(R.drawable.ic_truck_grey600_48dp, R.string.state_delivering, true),
    NO_STATE(R.drawable.ic_sync_alert_grey600_48dp, R.string.state_no_state, false),
    NOT_REGISTERED(R.drawable.ic_find_replace_grey600_48dp, R.string.state_not_registered, false);

    public final int textId;
    public final int iconId;
    public final boolean notifiable;

    /**
     * Arguments come in icon, text, flag order, matching the constants above.
     */
    DeliveryState(int iconId, int textId, boolean notifiable) {
        this.textId = textId;
        this.iconId = iconId;
        this.notifiable = notifiable;
    }

    private static DeliveryState parseCode(String code) {
        // An exact match on one of the listed statuses wins. Any other result, including null,
        // falls through to the category checks.
        final StatusCode state = StatusCode.fromCode(code);
        if (state != null) {
            if (state == StatusCode.NOT_REGISTERED) {
                return NOT_REGISTERED;
            } else if (state == StatusCode.IMPORT) {
                return DELIVERING;
            } else if (state == StatusCode.SENDING_FROM_EXCHANGE) {
                return DELIVERING;
            } else if (state == StatusCode.DELIVERED_PERSONALLY) {
                return DELIVERED;
            } else if (state == StatusCode.DELIVERED_FAMILY_MEMBER) {
                return DELIVERED;
            } else if (state == StatusCode.DELIVERED_BY_PROXY) {
                return DELIVERED;
            } else if (state == StatusCode.DELIVERED_COURIER) {
                return DELIVERED;
            }
        }
        // Categories are tested in this order and the first match wins, so a code that fits
        // several categories gets the earliest one's state.
        if (StatusCode.isCategory2(code)) {
            return DELIVERING;
        } else if (StatusCode.isCategory9(code)) {
            return DELIVERING;
        } else if (StatusCode.isCategory7(code)) {
            return DELIVERING;
        } else if (StatusCode.isCategory6(code)) {
            return DELIVERING;
        } else if (StatusCode.isCategory8(code)) {
            return DELIVERING;
        } else if (StatusCode.isCategory5(code)) {
            return NOT_DELIVERED_STATE;
        } else if (StatusCode.isCategory3(code)) {
            return NOT_DELIVERED_STATE;
        } else if (StatusCode.isCategory4(code)) {//Категорія статусу для всіх об'єктів, що вручені адресату (отримувачу). Позитивний результат пошуку.
            return DELIVERED;
        }
        // Codes that match nothing are logged and shown as ALERT_STATE, which is still notifiable.
        Timber.w("parseCode() unknown state code: %s", code);
        return ALERT_STATE;
    }

    public static DeliveryState fromState(UkrpostBarcodeState state) {
        // A missing state gives NO_STATE without any parsing.
        return state == null ? NO_STATE : parseCode(state.getCode());
    }
}
