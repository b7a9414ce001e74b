/*
 * Shows program information and a support button. The version text is inserted into a string
 * resource. The button opens ContactSendMailActivity with a failure-report subject and a recipient
 * address, both taken from string resources.
 */
package ru.syverex.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ProgramActivity extends AppBarHeader {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);

        String versionName = "0.5.26";
        TextView t1 = findViewById(R.id.program_text1);
        // versionName fills the format placeholder in program_text1. The value is the literal in
        // this method and is not read from the installed package.
        t1.setText(getString(R.string.program_text1, versionName));
        TextView t3 = findViewById(R.id.program_text3);
        t3.setMovementMethod(LinkMovementMethod.getInstance());

        Button programSendSupport = findViewById(R.id.program_send_support);
        programSendSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProgramActivity.this, ContactSendMailActivity.class);
                // ContactSendMailActivity reads these two extras when it sends, so both must be
                // set here.
                intent.putExtra("subject", getString(R.string.send_failure));
                intent.putExtra("mail_to", getString(R.string.mail_to));
                startActivity(intent);
            }
        });
    }
}
