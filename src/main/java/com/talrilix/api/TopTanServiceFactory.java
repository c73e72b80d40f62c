/*
 * Builds the Retrofit implementation of TopTenServiceApi and caches it in a static field. The
 * OkHttp client logs full request and response bodies and allows 100 seconds each to connect and
 * to read. The base URL comes from UniRequest.getBaseUrl(), and callbacks are posted to the main
 * looper. One shared Gson converts every request and response body through
 * GsonRequestBodyConverter and GsonResponseBodyConverter. The first call to getInstance builds the
 * client, and later calls return that same object.
 */
package com.talrilix.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class TopTanServiceFactory {


    /**
     * The field is public, so code that nulls it makes the next getInstance call build a fresh
     * client with the current base URL.
     */
    public static TopTenServiceApi instance;


    public static TopTenServiceApi createServiceApi() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(100, TimeUnit.SECONDS)
                .connectTimeout(100, TimeUnit.SECONDS)
                .build();

        // The base URL is read only here. A later change to UniRequest's value takes effect only
        // for a client built afterwards.
        return new Retrofit.Builder()
                .baseUrl(com.talrilix.utils.UniRequest.getBaseUrl())
                .client(okHttpClient)
                // The callbacks update views: they run on the main thread on any host (Retrofit
                // picks it by itself only where java.vm.name is "Dalvik").
                .callbackExecutor(new Executor() {
                    final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .addConverterFactory(new Converter.Factory() {
                    // The factory returns a converter for any type. Every body therefore goes
                    // through Gson adapters, including the String result of saveNewOrder.
                    Gson gson = new Gson();

                    @Override
                    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
                        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
                        return new GsonRequestBodyConverter<>(gson, adapter);
                    }

                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
                        return new GsonResponseBodyConverter<>(gson, adapter);
                    }
                })
                .build()
                .create(TopTenServiceApi.class);
    }


    public static TopTenServiceApi getInstance() {
        // The client is created on the first call only, and every later call returns the cached
        // one.
        if (instance == null) {
            instance = createServiceApi();
        }
        return instance;
    }
}
