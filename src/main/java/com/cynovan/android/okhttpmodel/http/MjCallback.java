/*
 * Turns Retrofit's two callbacks into the onResponse, onFailure and onFinish overloads. With
 * ApiCreator's executor, all three run on the main thread.
 */
package com.cynovan.android.okhttpmodel.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a parsed body to onResponse, or a message to onFailure when the request failed or the
 * server answered without a body; onFinish follows either way.
 */
public abstract class MjCallback<T> implements Callback<T> {

    public abstract void onResponse(T data);

    public abstract void onFailure(String message);

    public void onFinish() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A successful status with a null body is also reported as a failure.
        if (response.isSuccessful() && response.body() != null) {
            onResponse(response.body());
        } else {
            // The message is a fixed prefix followed by the HTTP status, for example 500.
            onFailure("服务器错误：" + response.code());
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A throwable without a message gets a fixed fallback text, so onFailure never receives
        // null.
        onFailure(t.getMessage() == null ? "网络错误" : t.getMessage());
        onFinish();
    }
}
