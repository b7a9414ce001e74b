/*
 * Shows the factoring screen with four buttons, sendRequest1 to sendRequest4, each opening the
 * same SendRequestActivity form. The buttons differ only in where they sit in the layout. Because
 * the form gets no extras, it cannot tell which button was pressed.
 */
package ru.syverex.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class FactoringActivity extends AppBarHeader {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factoring);

        // Each listener builds its own Intent with no extras, so the form opens in the same state
        // from any of the four buttons.
        Button sendRequest1 = findViewById(R.id.sendRequest1);
        sendRequest1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FactoringActivity.this, SendRequestActivity.class);
                startActivity(intent);
            }
        });
        Button sendRequest2 = findViewById(R.id.sendRequest2);
        sendRequest2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FactoringActivity.this, SendRequestActivity.class);
                startActivity(intent);
            }
        });
        Button sendRequest3 = findViewById(R.id.sendRequest3);
        sendRequest3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FactoringActivity.this, SendRequestActivity.class);
                startActivity(intent);
            }
        });
        // Every one of these ids must exist in activity_factoring. If one is missing, findViewById
        // returns null and setting the listener throws.
        Button sendRequest4 = findViewById(R.id.sendRequest4);
        sendRequest4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FactoringActivity.this, SendRequestActivity.class);
                startActivity(intent);
            }
        });
    }
}
