/*
 * Maps five-digit status codes to constants that each cover one code or an inclusive range and
 * carry a ResourceCodes id. fromCode validates and parses the string, then returns the first
 * constant in declaration order whose range contains the value, or null. The isCategoryN helpers
 * test only the leading digit after the same validation. isValidCode logs every rejected input as
 * a warning, so both paths log malformed codes.
 */
package com.wellevik.status;

import android.text.TextUtils;

import com.wellevik.codes.ResourceCodes;

import timber.log.Timber;

public enum StatusCode {

  /**
   * Code 0 is reached from a string such as "00000", since isValidCode demands five characters.
   */
  NOT_REGISTERED(0, ResourceCodes.code_00000),
  RECEIVING(10101, ResourceCodes.code_10101),
  ARRIVING(20701, ResourceCodes.code_20701),
  SENDING(20801, ResourceCodes.code_20801),
  TRANSFER_TO_POST_OFFICE(20901, ResourceCodes.code_20901),
  TRANSFER_TO_DELIVERY(21501, ResourceCodes.code_21501),
  CODE_21701(21701, ResourceCodes.code_21701),
  CODE_31119(31119, ResourceCodes.code_31119),
  /**
   * Ranges are inclusive at both ends, so 31201 through 31204 all return this constant. No two
   * declared ranges overlap, so declaration order never changes which constant matches.
   */
  CODE_31201_31204(31201, 31204, ResourceCodes.code_31201_31204),
  CODE_31205(31205, ResourceCodes.code_31205),
  CODE_31206(31206, ResourceCodes.code_31206),
  CODE_31207(31207, ResourceCodes.code_31207),
  CODE_31208(31208, ResourceCodes.code_31208),
  CODE_31209(31209, ResourceCodes.code_31209),
  CODE_31210(31210, ResourceCodes.code_31210),
  CODE_31213(31213, ResourceCodes.code_31213),
  CODE_31219_31299(31219, 31299, ResourceCodes.code_31219_31299),
  CODE_31301_31399(31301, 31399, ResourceCodes.code_31301_31399),
  CODE_31401_31410(31401, 31410, ResourceCodes.code_31401_31410),
  CODE_31414(31414, ResourceCodes.code_31414),
  CODE_31415(31415, ResourceCodes.code_31415),
  CODE_31416_31499(31416, 31499, ResourceCodes.code_31416_31499),
  DELIVERED_PERSONALLY(41002, ResourceCodes.code_41002),
  DELIVERED_FAMILY_MEMBER(41003, ResourceCodes.code_41003),
  DELIVERED_BY_PROXY(41004, ResourceCodes.code_41004),
  DELIVERED_COURIER(41022, ResourceCodes.code_41022),
  CODE_51101_51115(51101, 51115, ResourceCodes.code_51101_51115),
  CODE_51116(51116, ResourceCodes.code_51116),
  CODE_51117(51117, ResourceCodes.code_51117),
  CODE_51118(51118, ResourceCodes.code_51118),
  CODE_51119(51119, ResourceCodes.code_51119),
  CODE_51120(51120, ResourceCodes.code_51120),
  IMPORT(60701, 60799, ResourceCodes.code_60701_60799),
  EXPORT(70801, 70899, ResourceCodes.code_70801_70899),
  CUSTOM_CONTROL(80801, 80899, ResourceCodes.code_80801_80899),
  SENDING_FROM_EXCHANGE(90801, 90899, ResourceCodes.code_90801_90899)
  ;

  public final int resourceId;

  /**
   * These are the inclusive bounds read by matchesRange; single-code constants set both bounds to
   * the same value.
   */
  private final int minCode;
  private final int maxCode;

  StatusCode(int code, int resourceId) {
    this.minCode = code;
    this.maxCode = code;
    this.resourceId = resourceId;
  }

  StatusCode(int minCode, int maxCode, int resourceId) {
    this.minCode = minCode;
    this.maxCode = maxCode;
    this.resourceId = resourceId;
  }

  /**
   * {@code code} should be a 5 digit {@link String}
   */
  public static StatusCode fromCode(String code) {
    if (isValidCode(code)) {
      try {
        // Five digits always fit in an int. A value in a gap, such as 31211 between 31210 and
        // 31213, matches no constant, and the loop falls through to null.
        int codeInt = Integer.parseInt(code);
        for (StatusCode statusCode : values()) {
          if (statusCode.matchesRange(codeInt)) {
            return statusCode;
          }
        }
      } catch (NumberFormatException e) {
        Timber.e(e, "parseCode()");
      }
    }
    return null;
  }

  /**
   * Only the first character is checked. For example, "29999" is category 2 even though fromCode
   * returns null for it.
   */
  public static boolean isCategory2(String code) {
    return isValidCode(code) && code.startsWith("2");
  }

  public static boolean isCategory3(String code) {
    return isValidCode(code) && code.startsWith("3");
  }

  public static boolean isCategory4(String code) {
    return isValidCode(code) && code.startsWith("4");
  }

  public static boolean isCategory5(String code) {
    return isValidCode(code) && code.startsWith("5");
  }

  public static boolean isCategory6(String code) {
    return isValidCode(code) && code.startsWith("6");
  }

  public static boolean isCategory7(String code) {
    return isValidCode(code) && code.startsWith("7");
  }

  public static boolean isCategory8(String code) {
    return isValidCode(code) && code.startsWith("8");
  }

  public static boolean isCategory9(String code) {
    return isValidCode(code) && code.startsWith("9");
  }

  /**
   * Input must be exactly five characters, all digits. Null and empty fail without throwing, and
   * every failure calls Timber.w with the code.
   */
  private static boolean isValidCode(String code) {
    // isEmpty runs first, so a null code yields false before isDigitsOnly or length is called.
    boolean valid = !TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code) && code.length() == 5;
    if (!valid) {
      Timber.w("validateCode() failed code=%s", code);
    }
    return valid;
  }

  /**
   * For example, CODE_31219_31299 matches 31250 because 31219 <= 31250 <= 31299.
   */
  boolean matchesRange(int code) {
    return code >= minCode && code <= maxCode;
  }
}
