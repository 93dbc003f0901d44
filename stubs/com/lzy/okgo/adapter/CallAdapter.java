/*
 * Stand-in for com.lzy.okgo.adapter.CallAdapter (OkGo 3, not served): turns the call of a request
 * into what Request.adapt returns (for okrx2, an Observable).
 */
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {
    R adapt(Call<T> call);
}
