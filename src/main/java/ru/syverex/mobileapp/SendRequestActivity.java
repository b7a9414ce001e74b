/*
 * Shows a request form and, when the send button is tapped, posts the entered company, name, phone
 * and amount to the CRM through the shared Retrofit client. The outcome appears in a dialog whose
 * OK button closes the screen. Nothing is sent unless sendRequestCheckBox is ticked and every
 * field is filled. The call is enqueued asynchronously, so the result arrives in a callback rather
 * than blocking the tap.
 */
package ru.syverex.mobileapp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendRequestActivity extends AppBarHeader {

    /**
     * Read on every click rather than once in onCreate, so ticking it after the screen opens takes
     * effect.
     */
    private CheckBox sendRequestCheckBox;
    private CheckBox sendRequestCheckClientBox;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_request);

        getSupportActionBar()
                .setBackgroundDrawable(ContextCompat
                        .getDrawable(this, R.drawable.app_bar_background));

        sendRequestCheckBox = findViewById(R.id.sendRequestCheckBox);
        sendRequestCheckClientBox = findViewById(R.id.sendRequestCheckClientBox);

        TextView t1 = findViewById(R.id.sendRequestCheck);
        // LinkMovementMethod makes link spans in this text respond to taps; without it they would
        // render but do nothing.
        t1.setMovementMethod(LinkMovementMethod.getInstance());

        Button sendRequest = findViewById(R.id.sendRequest);

        // Declared final so the anonymous click listener below can read them.
        final EditText req_company = findViewById(R.id.send_request_company);
        final EditText req_name = findViewById(R.id.send_request_name);
        final EditText req_phone = findViewById(R.id.send_request_phone);
        final EditText req_amount = findViewById(R.id.send_request_amount);

        sendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unticked the click is ignored and no message is shown.
                if (sendRequestCheckBox.isChecked()) {
                    // Trimming means input made only of spaces counts as empty in the check below.
                    String title = req_company.getText().toString().trim();
                    String name = req_name.getText().toString().trim();
                    String phone = req_phone.getText().toString().trim();
                    String amount = req_amount.getText().toString().trim();

                    if (sendRequestCheckClientBox.isChecked()) {
                    }

                    // Fixed values sent with every request alongside the user's input; phone_type
                    // labels the number as WORK.
                    String comments = "ID=UF_CRM_1674132455";
                    String phone_type = "WORK";

                    // All four fields must be non-empty after trimming; if any is blank the click
                    // is dropped with no message. The amount goes to the lead's amount field.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(amount)) {

                        // Arguments follow the order RequestApi declares: title, name, phone,
                        // phone type, comments, amount. All are Strings, so swapping two compiles
                        // but sends values to the wrong fields. Each valid tap enqueues its own
                        // request.
                        Call<Get> call = RequestHttpClientCRM.getInstance().getJSONApi().getCrmData(title, name, phone, phone_type, comments, amount);

                        // enqueue runs the request off the main thread, and on Android Retrofit
                        // delivers these callbacks on the main thread, so they can build and show
                        // a dialog directly.
                        call.enqueue(new Callback<Get>() {
                            @Override
                            public void onResponse(@NonNull Call<Get> call, @NonNull Response<Get> response) {
                                // Any HTTP reply ends up here, and only a success status shows
                                // the success message; transport or parse failures reach
                                // onFailure.
                                createDialog(getString(response.isSuccessful() ? R.string.send_text_msg : R.string.send_text_error));
                            }

                            @Override
                            public void onFailure(@NonNull Call<Get> call, @NonNull Throwable t) {
                                // Network errors, timeouts and unparseable bodies land here; the
                                // trace goes to the log and the user sees the generic error text.
                                createDialog(getString(R.string.send_text_error));
                                t.printStackTrace();
                            }
                        });
                    }
                }
            }
        });
    }
    /**
     * Only the OK button finishes the activity, whether the send succeeded or failed. Pressing
     * back only closes the dialog, because the builder leaves it cancelable.
     */
    private void createDialog (String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();
        dialog.show();
    }
}
