package com.wellevik.network;

import b.as;
import b.au;
import b.b.a_2;
import b.b.b_2;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ServiceFactory {

  public static as createClient() {
    a_2 loggingInterceptor = new a_2(new HttpLogger());
    loggingInterceptor.a(b_2.BODY);
    return new au()
        .a(15L, TimeUnit.SECONDS)
        .b(10L, TimeUnit.SECONDS)
        .c(10L, TimeUnit.SECONDS)
        .a(loggingInterceptor)
        .gF();
  }

  /**
   * A new client is built on every call, and none is shared between services.
   */
  public static TrackingService createService() {
    as httpClient = createClient();
    // Responses are parsed as XML. The base URL must end with "/" so Retrofit can resolve relative
    // paths such as GetBarcodeInfo.
    return new Retrofit.Builder()
        .client(httpClient)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(SimpleXmlConverterFactory.create())
        .baseUrl("https://services.ukrposhta.com/barcodestatistic/barcodestatistic.asmx/")
        .build()
        .create(TrackingService.class);
  }
}
