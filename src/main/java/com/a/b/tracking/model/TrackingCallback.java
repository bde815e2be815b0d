/*
 * Binder callback contract, as an IInterface, through which request data, duration, error text and
 * a TrackingItem list arrive; both calls may throw RemoteException.
 */
package com.a.b.tracking.model;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface TrackingCallback extends IInterface {

  public void onResult(Map requestData, long requestDuration, String error, List<TrackingItem> items)
      throws RemoteException;

  public void cancel() throws RemoteException;
  
}
