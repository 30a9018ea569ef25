/*
 * Builds one Retrofit client, once, and hands out the ApiService made from it. The client maps
 * JSON with Gson and returns RxJava Observables.
 */
package com.elredor.seniorfriends.api;

import com.elredor.seniorfriends.App;
import com.elredor.seniorfriends.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app, on the server that the baseurl setting names.
 */
public class ApiRetrofit {
    private static ApiRetrofit apiRetrofit;
    private final ApiService apiService;

    /**
     * Reads the base URL through App.getApp(), so the first getInstance call must come after
     * App.onCreate has run.
     */
    private ApiRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getApp().getString(R.string.baseurl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Synchronized so that two threads cannot both see null and build two clients. Every later
     * call returns the same instance.
     */
    public static synchronized ApiRetrofit getInstance() {
        if (apiRetrofit == null) {
            apiRetrofit = new ApiRetrofit();
        }
        return apiRetrofit;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
