/*
 * Rebuilds TrackingItem instances for TrackingItem.CREATOR. The Parcelable.Creator overrides
 * delegate to createItem and createArray, which call the package-private Parcel constructor or
 * allocate an array of nulls.
 */
package com.a.b.tracking.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TrackingItemCreator implements Parcelable.Creator<TrackingItem> {

  public TrackingItem createItem(Parcel parcel) {
    return new TrackingItem(parcel);
  }

  public TrackingItem[] createArray(int size) {
    return new TrackingItem[size];
  }

  @Override
  public TrackingItem createFromParcel(Parcel parcel) {
    return createItem(parcel);
  }

  @Override
  public TrackingItem[] newArray(int i) {
    return createArray(i);
  }
}
