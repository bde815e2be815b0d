/*
 * Offers a static barcode format check that looks only at length and characters, with no lookup
 * against the service.
 */
package com.wellevik.status;

import java.util.ArrayList;
import java.util.List;

public class StatusCodeUtils {
  private static List<Integer> knownCodes = new ArrayList<>(4);

  static {
    knownCodes.add(0);
    knownCodes.add(1);
    knownCodes.add(11);
    knownCodes.add(12);
  }

  // A barcode is valid when it has 13 characters, all letters or digits.
  public static boolean isValidBarcode(String barcode) {
    boolean valid = false;
    // A null barcode throws NullPointerException here. The loop returns false at the first
    // character that is not a letter or digit.
    if (barcode.length() == 13) {
      for (int i = 0; i < barcode.length(); i++) {
        if (!Character.isLetterOrDigit(barcode.charAt(i))) {
          return valid;
        }
      }
      valid = true;
    }
    return valid;
  }
}
