/*
 * Holds int constants that StatusCode passes as each constant's resourceId, one per status code or
 * code range. Each name carries the code, or the lowest and highest code of an inclusive range.
 * The values rise by exactly one in declaration order from first to last. Because they are
 * compile-time constants, the enum can use them inside its constant declarations.
 */
package com.wellevik.codes;

/**
 * Provides resource ids for message by status code.
 */
public final class ResourceCodes {

  public static final int code_00000 = 2131099669;
  public static final int code_10101 = 2131099670;
  public static final int code_20701 = 2131099671;
  public static final int code_20801 = 2131099672;
  public static final int code_20901 = 2131099673;
  public static final int code_21501 = 2131099674;
  public static final int code_21701 = 2131099675;
  public static final int code_31119 = 2131099676;
  /**
   * A name with two numbers covers an inclusive range, so code_31201_31204 is shared by codes
   * 31201, 31202, 31203 and 31204.
   */
  public static final int code_31201_31204 = 2131099677;
  public static final int code_31205 = 2131099678;
  public static final int code_31206 = 2131099679;
  public static final int code_31207 = 2131099680;
  public static final int code_31208 = 2131099681;
  public static final int code_31209 = 2131099682;
  public static final int code_31210 = 2131099683;
  public static final int code_31213 = 2131099684;
  public static final int code_31219_31299 = 2131099685;
  public static final int code_31301_31399 = 2131099686;
  public static final int code_31401_31410 = 2131099687;
  public static final int code_31414 = 2131099688;
  public static final int code_31415 = 2131099689;
  public static final int code_31416_31499 = 2131099690;
  public static final int code_41002 = 2131099691;
  public static final int code_41003 = 2131099692;
  public static final int code_41004 = 2131099693;
  public static final int code_41022 = 2131099694;
  public static final int code_51101_51115 = 2131099695;
  public static final int code_51116 = 2131099696;
  public static final int code_51117 = 2131099697;
  public static final int code_51118 = 2131099698;
  public static final int code_51119 = 2131099699;
  public static final int code_51120 = 2131099700;
  public static final int code_60701_60799 = 2131099701;
  public static final int code_70801_70899 = 2131099702;
  public static final int code_80801_80899 = 2131099703;
  public static final int code_90801_90899 = 2131099704;
}
