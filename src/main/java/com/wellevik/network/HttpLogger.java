package com.wellevik.network;

import b.b.c_2;
import e.a.a_2;

final class HttpLogger implements c_2 {

  /**
   * Passes every message unchanged to a_2.aQ("OkHttp").e.
   */
  @Override
  public void O(String message) {
    a_2.aQ("OkHttp").e(message);
  }
}
