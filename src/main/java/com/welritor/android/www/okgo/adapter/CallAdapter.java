/*
 * Converts a Call of any response type into the adapter's T.
 */
package com.welritor.android.www.okgo.adapter;

public interface CallAdapter<T> {

    <R> T adapt(Call<R> call);
}
