/*
 * Shows the consulting screen and turns its two buttons into navigation. One button opens
 * RequestCallActivity and the other opens SendRequestActivity, each through a plain Intent with no
 * extras.
 */
package ru.syverex.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ConsultingActivity extends AppBarHeader {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulting);

        // Opens the call-back form. That form does its own sending and closes itself from its
        // result dialog.
        Button sendRequestCall = findViewById(R.id.sendRequestCall);
        sendRequestCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultingActivity.this, RequestCallActivity.class);
                startActivity(intent);
            }
        });

        Button sendRequest = findViewById(R.id.sendRequest);
        sendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultingActivity.this, SendRequestActivity.class);
                startActivity(intent);
            }
        });
    }
}
