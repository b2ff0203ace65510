/*
 * Builds the shared Retrofit lazily on the first getInstance call and makes service proxies from
 * it. Answers are read from JSON by Gson, and service methods can return RxJava 2 types, which
 * BaseLoader.observe then puts on its schedulers.
 */
package norbeto.ums.com.ffdzpay.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance. Every service passes the full address with @Url, so the base
 * URL is only the one Retrofit requires.
 */
public class RetrofitServiceMananger {

    /**
     * Seconds, applied separately to connecting, reading and writing, so one call can take longer
     * than 30 seconds in all.
     */
    private static final int TIME_OUT = 30;
    private static RetrofitServiceMananger instance;
    private final Retrofit mRetrofit;

    private RetrofitServiceMananger() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL whose path does not end in a slash, hence the appended "/".
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Url.BASE + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so two threads calling at once cannot build two clients.
     */
    public static synchronized RetrofitServiceMananger getInstance() {
        if (instance == null) {
            instance = new RetrofitServiceMananger();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
