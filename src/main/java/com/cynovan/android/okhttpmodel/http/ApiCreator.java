/*
 * Builds one Retrofit instance on the first createApi call and reuses it for every service
 * interface afterwards.
 */
package com.cynovan.android.okhttpmodel.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cynovan.android.okhttpmodel.config.GlobalConfig;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the backend. The logged-in token goes on every request as the
 * query parameter "token", and callbacks run on the main thread.
 */
public class ApiCreator {
    public static final String BASE_URL = "http://api.app-backend.example/";

    private static Retrofit retrofit;

    /**
     * Synchronized so that two threads making the first call at the same time do not each build a
     * client.
     */
    public static synchronized <T> T createApi(Class<T> service) {
        // Built once only, so the client, base URL and callback executor cannot change for the
        // rest of the process.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Read per request rather than when the client is built, so a login or logout
                    // after the first createApi still applies.
                    String token = GlobalConfig.getToken();
                    // Nothing is added when the token is null or empty, or when the request
                    // already carries a token parameter, so a token is never doubled.
                    if (!TextUtils.isEmpty(token) && request.url().queryParameter("token") == null) {
                        HttpUrl url = request.url().newBuilder().addQueryParameter("token", token).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            // Posting each callback to the main looper lets MjCallback subclasses touch views
            // directly.
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    }).build();
        }
        // A new service proxy is made on each call, but all proxies share the same client.
        return retrofit.create(service);
    }
}
