/*
 * Parcelable value of three strings, id, kind and value, carried in the list
 * TrackingCallback.onResult receives. writeToParcel and readFromParcel must keep the same field
 * order, because Parcel strings carry no names. CREATOR, built by TrackingItemCreator, is the
 * static field Android reads to rebuild items.
 */
package com.a.b.tracking.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackingItem implements Parcelable {

  private String id;
  private String kind;
  private String value;

  public TrackingItem() {}

  TrackingItem(Parcel parcel) {
    readFromParcel(parcel);
  }

  public TrackingItem(String id, String kind, String value) {
    this.id = id;
    this.kind = kind;
    this.value = value;
  }

  private void readFromParcel(Parcel parcel) {
    id = parcel.readString();
    kind = parcel.readString();
    value = parcel.readString();
  }

  public static final Creator<TrackingItem> CREATOR = new TrackingItemCreator();

  @Override
  public int describeContents() {
    // Zero because the item holds no file descriptors.
    return 0;
  }

  public String getId() {
    return id;
  }

  public String getValue() {
    return value;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(kind);
    dest.writeString(value);
  }
}
