/*
 * Collects a name, a mail address and a message, then posts them through the shared
 * RequestHttpClient together with the subject and recipient from the starting Intent. Sending
 * needs the consent box ticked and all three fields filled in. If either condition is not met, the
 * tap does nothing. The request runs asynchronously, and either callback shows the outcome in a
 * dialog whose OK button closes this screen.
 */
package ru.syverex.mobileapp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactSendMailActivity extends AppBarHeader {

    /**
     * Consent box, kept as a field so the click listener reads its state at tap time. While it is
     * unticked, the send button has no effect.
     */
    private CheckBox sendRequestCheckBox;
    /**
     * Its state is sent as the text "True" or "False" in the client_status field.
     */
    private CheckBox sendRequestCheckClientBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_sendmail);
        // Gives the action bar the app_bar_background drawable. getSupportActionBar() must be
        // non-null here, so the theme has to provide an action bar.
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.app_bar_background));

        sendRequestCheckBox = findViewById(R.id.sendRequestCheckBox);
        sendRequestCheckClientBox = findViewById(R.id.sendRequestCheckClientBox);

        Button sendRequest = findViewById(R.id.contactSendMail);
        EditText form_name = findViewById(R.id.contact_sendmail_name);
        EditText form_mail = findViewById(R.id.contact_sendmail_mail);
        EditText form_msg = findViewById(R.id.contact_sendmail_msg);

        sendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(sendRequestCheckBox.isChecked()) {
                    String name = form_name.getText().toString().trim();
                    String mail = form_mail.getText().toString().trim();
                    String message = form_msg.getText().toString().trim();
                    String client_status = sendRequestCheckClientBox.isChecked() ? "True" : "False";
                    // Precondition: the starting Intent must carry the subject and mail_to extras,
                    // as the support button in ProgramActivity sets them. getExtras() is null for
                    // an Intent with no extras.
                    String subject = getIntent().getExtras().getString("subject");
                    String mail_to = getIntent().getExtras().getString("mail_to");
                    String site_key = getString(R.string.site_key);

                    // The fields are tested after trimming, so input made only of spaces counts as
                    // empty. In that case no request is made and the user gets no message.
                    if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mail) && !TextUtils.isEmpty(message)) {
                        RequestHttpClient.getInstance().getJSONApi().postMailData(name, mail, subject, mail_to, message, client_status, site_key)
                                .enqueue(new Callback<Post>() {
                                    @Override
                                    public void onResponse(@NonNull Call<Post> call, @NonNull Response<Post> response) {
                                        // Only a success status counts as sent; the body is not
                                        // used.
                                        createDialog(getString(response.isSuccessful() ? R.string.send_text_msg : R.string.send_text_error));
                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<Post> call, @NonNull Throwable t) {
                                        // Network or parsing failures reach this branch.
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
     * Shows the result text. Pressing OK finishes the activity, so the form is left whether or not
     * the send worked.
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
