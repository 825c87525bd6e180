/*
 * Builds Retrofit service proxies against UrlUtil.BASE_URL with a Gson converter. Each
 * createService call creates a fresh OkHttpClient and Retrofit instance, so no connection pool or
 * client is shared between requests.
 */
package com.dordavia.dldd.http;

import com.dordavia.dldd.util.UrlUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建请求服务
 */
class ServiceGenerator {
    static <S> S createService(Class<S> serviceClass) {
        OkHttpClient client = builderOkHttpClient();
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(client)
                .baseUrl(UrlUtil.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    /**
     * 建造okhttp构造者
     */
    private static OkHttpClient builderOkHttpClient() {
        // Only read and write timeouts are raised to 30 seconds; the connect timeout stays at
        // OkHttp's default.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)//读取超时
                .writeTimeout(30, TimeUnit.SECONDS);//写入超时
        return builder.build();
    }
}
