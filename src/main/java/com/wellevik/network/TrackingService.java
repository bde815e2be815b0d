/*
 * Retrofit declaration of one form-encoded POST to GetBarcodeInfo, offered both as a Call and as
 * an RxJava Observable. Both send the fields guid, barcode and culture and return parsed
 * TrackingData.
 */
package com.wellevik.network;

import rx.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TrackingService {
  @FormUrlEncoded
  @POST("GetBarcodeInfo")
  Call<TrackingData> getTracking(
      @Field("guid") String publicKey,
      @Field("barcode") String barcode,
      @Field("culture") String lang);

  @FormUrlEncoded
  @POST("GetBarcodeInfo")
  Observable<TrackingData> getTrackingObservable(
      @Field("guid") String publicKey,
      @Field("barcode") String barcode,
      @Field("culture") String lang);
}
