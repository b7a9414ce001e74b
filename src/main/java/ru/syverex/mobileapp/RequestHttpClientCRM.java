/*
 * Keeps one process-wide Retrofit setup for the CRM service, built once with the single static
 * instance: a base URL read from the crm_url system property with a built-in fallback, a lenient
 * Gson converter and a shared OkHttp client. Callers go through getInstance and then getJSONApi.
 */
package ru.syverex.mobileapp;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestHttpClientCRM extends AppCompatActivity {

    private static final String crm_url = System.getProperty("crm_url", "https://crm-portal.example");

    private static final RequestHttpClientCRM ourInstance = new RequestHttpClientCRM();

    Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    OkHttpClient client = new OkHttpClient();

    private Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl(crm_url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();

    public static RequestHttpClientCRM getInstance() {
        return ourInstance;
    }

    private RequestHttpClientCRM() {
    }

    /**
     * Each call creates a new RequestApi proxy from the same Retrofit, so callers may fetch one
     * per request while the HTTP client stays shared.
     */
    public RequestApi getJSONApi() {
        return mRetrofit.create(RequestApi.class);
    }

}
