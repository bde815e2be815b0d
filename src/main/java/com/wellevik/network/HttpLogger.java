/*
 * Forwards OkHttp logging-interceptor lines to Timber at debug level; ServiceFactory installs it
 * from the same package.
 */
package com.wellevik.network;

import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;

final class HttpLogger implements HttpLoggingInterceptor.Logger {

  /**
   * Passes every message unchanged to Timber.tag("OkHttp").d.
   */
  @Override
  public void log(String message) {
    Timber.tag("OkHttp").d(message);
  }
}
