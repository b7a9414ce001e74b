/*
 * Shows the investors screen. Its two buttons both open SendRequestActivity with a plain Intent,
 * so the form cannot tell which one was tapped.
 */
package ru.syverex.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class InvestorsActivity extends AppBarHeader {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investors);

        // Both buttons are looked up before either listener is set. If an id is missing from the
        // layout, the lookup gives null and the setOnClickListener call below throws.
        Button sendRequest = findViewById(R.id.sendRequest);
        Button sendRequest2 = findViewById(R.id.sendRequest2);
        sendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvestorsActivity.this, SendRequestActivity.class);
                startActivity(intent);
            }
        });
        sendRequest2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvestorsActivity.this, SendRequestActivity.class);
                startActivity(intent);
            }
        });
    }
}
