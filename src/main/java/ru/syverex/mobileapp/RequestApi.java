/*
 * Retrofit interface for the HTTP calls the app makes. It declares one GET that adds a CRM lead
 * through query parameters, and three form-encoded POSTs for a call-back request, a general
 * request and a mail message. Each POST also carries client_status and a key field. Every method
 * returns a Call that the caller enqueues.
 */
package ru.syverex.mobileapp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RequestApi {

    /**
     * The nested FIELDS[...] query names build the lead record, and the phone goes in the first
     * slot of the PHONE array with its value type beside it. Paths starting with "/" resolve from
     * the host root of the base URL.
     */
    @GET("/rest/20/YOUR_WEBHOOK_TOKEN/crm.lead.add.json")
    Call<Get> getCrmData(
            @Query("FIELDS[TITLE]") String title,
            @Query("FIELDS[NAME]") String name,
            @Query("FIELDS[PHONE][0][VALUE]") String phone,
            @Query("FIELDS[PHONE][0][VALUE_TYPE]") String phoneValueType,
            @Query("FIELDS[COMMENTS]") String comments,
            @Query("FIELDS[OPPORTUNITY]") String amount
    );

    @FormUrlEncoded
    @POST("/api/RequestCall")
    Call<Post> postCallData(
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("client_status") String clientStatus,
            @Field("key") String key
            );

    @FormUrlEncoded
    @POST("/api/SendRequest")
    Call<Post> postSendData(
            @Field("company") String company,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("amount") String amount,
            @Field("client_status") String clientStatus,
            @Field("key") String key
    );

    @FormUrlEncoded
    @POST("/api/MailMessage")
    Call<Post> postMailData(
            @Field("name") String name,
            @Field("email") String mail,
            @Field("subject") String subject,
            @Field("mail_to") String mailTo,
            @Field("message") String message,
            @Field("client_status") String clientStatus,
            @Field("key") String key
    );

}
