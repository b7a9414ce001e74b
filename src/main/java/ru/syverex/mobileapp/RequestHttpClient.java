/*
 * Holds one Retrofit instance, built once with a lenient Gson converter, and hands out RequestApi
 * proxies for the activities' requests.
 */
package ru.syverex.mobileapp;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestHttpClient extends AppCompatActivity {

    /**
     * Taken from the site_url system property when it is set. It must be declared before
     * ourInstance, because the instance fields that build Retrofit read it while the class
     * initializes.
     */
    private static final String site_url = System.getProperty("site_url", "https://api-host.example");
    private static final RequestHttpClient ourInstance = new RequestHttpClient();
    Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    OkHttpClient client = new OkHttpClient();
    private Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl(site_url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();

    public static RequestHttpClient getInstance() {
        return ourInstance;
    }

    private RequestHttpClient() {
    }

    /**
     * Creates a new proxy on each call, and all proxies share the one Retrofit and OkHttpClient.
     */
    public RequestApi getJSONApi() {
        return mRetrofit.create(RequestApi.class);
    }

}
