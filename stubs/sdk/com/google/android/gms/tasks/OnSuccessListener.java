// Stand-in for the Google Play services Tasks API (the Play services host app is not here): only the members the stand-ins and this app need.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
