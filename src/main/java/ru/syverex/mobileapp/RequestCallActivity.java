/*
 * Takes a name and a phone number and posts them as a call-back request through RequestHttpClient,
 * with the client status and the site key from resources. A tap sends only when the consent box is
 * ticked and both fields are non-empty after trimming; otherwise nothing happens. The response or
 * failure is reported in a dialog whose OK button finishes this screen.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCallActivity  extends AppBarHeader {

    /**
     * Consent box, read at tap time; while it is unticked the button does nothing.
     */
    private CheckBox sendRequestCallCheckBox;
    /**
     * Its state is sent as the text "True" or "False" in client_status.
     */
    private CheckBox sendRequestCallCheckClientBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_call);

        sendRequestCallCheckBox = findViewById(R.id.sendRequestCallCheckBox);
        sendRequestCallCheckClientBox = findViewById(R.id.sendRequestCallCheckClientBox);
        TextView t1 = findViewById(R.id.sendRequestCallCheck);
        // Lets the link inside the consent text open on tap.
        t1.setMovementMethod(LinkMovementMethod.getInstance());

        Button sendRequestCall = findViewById(R.id.sendRequestCall);
        EditText  req_name = findViewById(R.id.request_call_name);
        EditText  req_phone = findViewById(R.id.request_call_phone);

        sendRequestCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(sendRequestCallCheckBox.isChecked()) {
                    String name = req_name.getText().toString().trim();
                    String phone = req_phone.getText().toString().trim();
                    String client_status = sendRequestCallCheckClientBox.isChecked() ? "True" : "False";
                    // The site key string is sent as the key field of the form.
                    String site_key = getString(R.string.site_key);

                    // Both values are already trimmed, so a name or phone made only of spaces
                    // counts as empty and no request is made.
                    if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                        // On Android, enqueue runs the request off the main thread and delivers
                        // the callbacks on the main thread. That is why the callbacks can safely
                        // build and show a dialog.
                        RequestHttpClient.getInstance().getJSONApi().postCallData(name, phone, client_status, site_key)
                                .enqueue(new Callback<Post>() {
                                    @Override
                                    public void onResponse(@NonNull Call<Post> call, @NonNull Response<Post> response) {
                                        // An error status shows the error text, like a network
                                        // failure.
                                        createDialog(getString(response.isSuccessful() ? R.string.send_text_msg : R.string.send_text_error));
                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<Post> call, @NonNull Throwable t) {
                                        // Reached on network errors or when the body cannot be
                                        // converted. The user sees the same error text as for an
                                        // error status.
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
     * OK finishes the activity and returns to the previous screen, whatever the outcome.
     */
    private void createDialog(String msg){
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
