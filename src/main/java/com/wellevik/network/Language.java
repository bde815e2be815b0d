/*
 * Enum of two languages, each holding its lowercase code in value.
 */
package com.wellevik.network;

public enum Language {
  UK("uk"), EN("en");

  Language(String value) {
    this.value = value;
  }

  public final String value;
}
