/*
 * Builds the HTTP stack for the tracking endpoint. createClient makes an OkHttp client with fixed
 * timeouts and full logging. createService wraps a fresh client in Retrofit, so each call creates
 * a separate client.
 */
package com.wellevik.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ServiceFactory {

  public static OkHttpClient createClient() {
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
    // BODY logs headers and complete bodies of every request and response through HttpLogger.
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    return new OkHttpClient.Builder()
        .connectTimeout(15L, TimeUnit.SECONDS)
        .readTimeout(10L, TimeUnit.SECONDS)
        .writeTimeout(10L, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .build();
  }

  public static TrackingService createService() {
    OkHttpClient httpClient = createClient();
    return new Retrofit.Builder()
        .client(httpClient)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(SimpleXmlConverterFactory.create())
        .baseUrl(System.getProperty("tracking.url", "https://services.ukrposhta.com/barcodestatistic/barcodestatistic.asmx/"))
        .build()
        .create(TrackingService.class);
  }
}
