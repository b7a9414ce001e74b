/*
 * Shows the contact screen, makes the links in seven text blocks respond to taps, and wires one
 * button to the request form in SendRequestActivity. Nothing is sent from this screen; it only
 * hands over to the other activity.
 */
package ru.syverex.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ContactActivity extends AppBarHeader {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // LinkMovementMethod lets link spans in the text respond to taps. Without it the links
        // still show, but tapping them does nothing. Each of the seven views needs its own call.
        TextView t1 = findViewById(R.id.contact_text1);
        t1.setMovementMethod(LinkMovementMethod.getInstance());
        TextView t2 = findViewById(R.id.contact_text2);
        t2.setMovementMethod(LinkMovementMethod.getInstance());
        TextView t3 = findViewById(R.id.contact_text3);
        t3.setMovementMethod(LinkMovementMethod.getInstance());
        TextView t4 = findViewById(R.id.contact_text4);
        t4.setMovementMethod(LinkMovementMethod.getInstance());
        TextView t5 = findViewById(R.id.contact_text5);
        t5.setMovementMethod(LinkMovementMethod.getInstance());
        TextView t6 = findViewById(R.id.contact_text6);
        t6.setMovementMethod(LinkMovementMethod.getInstance());
        TextView t7 = findViewById(R.id.contact_text7);
        t7.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.map_office_fp);

        Button sendRequest = findViewById(R.id.sendRequest);
        sendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactActivity.this, SendRequestActivity.class);
                startActivity(intent);
            }
        });

    }
}
