/*
 * Builds Retrofit service proxies for the app's HTTP APIs. Each method assembles a fresh Retrofit
 * on every call, with a base URL of one Config host plus Config.path, Gson for bodies and an
 * RxJava call adapter. Only the client differs: createServiceFrom uses RequestClient, which signs
 * each query, while the weather, bank and sign variants use SignRequestClient.
 */
package dorvatra.xinchang.service;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dorvatra.xinchang.constant.Config;

/**
 * api接口生成类
 */

public class ServiceFactory {

    /**
     * Used by CircleTaskService for RequestApiService; nothing is cached, so every call builds a
     * new client and Retrofit instance.
     */
    public static <T> T createServiceFrom(Class<T> serviceClass) {
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(Config.API_URL + Config.path)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new RequestClient())
                .build();
        return adapter.create(serviceClass);
    }

    public static <T> T createWeatherServiceFrom(Class<T> serviceClass) {
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(Config.WEATHER_API_URL + Config.path)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new SignRequestClient())
                .build();
        return adapter.create(serviceClass);
    }

    public static <T> T createBankServiceFrom(Class<T> serviceClass) {
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(Config.BANK_API_URL + Config.path)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new SignRequestClient())
                .build();
        return adapter.create(serviceClass);
    }

    /**
     * Same host as createServiceFrom, but with SignRequestClient in place of RequestClient.
     */
    public static <T> T createSignServiceFrom(Class<T> serviceClass) {
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(Config.API_URL + Config.path)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new SignRequestClient())
                .build();
        return adapter.create(serviceClass);
    }

}
