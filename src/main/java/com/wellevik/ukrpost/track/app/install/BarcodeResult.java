/*
 * Holds the fields of one barcode scan: decoded contents, format name, raw bytes, orientation and
 * error-correction level. Values are set once through package-private constructors. Only contents
 * and format have getters, while toString reports the rest.
 */
package com.wellevik.ukrpost.track.app.install;

/**
 * Holds the result of a barcode scan.
 */
public final class BarcodeResult {

    private final String contents;
    private final String format;
    private final byte[] rawBytes;
    private final Integer orientation;
    private final String ecLevel;

    /**
     * Leaves every field null, so toString prints null for each value and 0 for the byte count.
     */
    BarcodeResult() {
        this(null, null, null, null, null);
    }

    BarcodeResult(String contents, String formatName, byte[] rawBytes, Integer orientation, String ecLevel) {
        this.contents = contents;
        format = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.ecLevel = ecLevel;
    }

    /**
     * @return raw content of barcode
     */
    public String getContents() {
        return contents;
    }

    /**
     * @return name of the barcode format
     */
    public String getFormat() {
        return format;
    }

    /**
     * @return String representation of all currently available values within this
     */
    @Override
    public String toString() {
        StringBuilder dump = new StringBuilder(100);
        dump.append("Format: ").append(format).append('\n');
        dump.append("Contents: ").append(contents).append('\n');
        // Only the byte count is printed, and a null array counts as 0, so toString never
        // dereferences null.
        int rawBytesLength = rawBytes == null ? 0 : rawBytes.length;
        dump.append("Raw bytes: (").append(rawBytesLength).append(" bytes)\n");
        dump.append("Orientation: ").append(orientation).append('\n');
        dump.append("EC level: ").append(ecLevel).append('\n');
        return dump.toString();
    }

}
