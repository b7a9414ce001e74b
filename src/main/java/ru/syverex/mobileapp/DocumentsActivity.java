/*
 * Lists six documents. The first five are text views whose embedded links open on tap. The sixth
 * starts PDFViewActivity and passes a file name from a string resource under the "PDFfile" key.
 */
package ru.syverex.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

public class DocumentsActivity extends AppBarHeader {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);

        TextView t1 = findViewById(R.id.documents_button_doc1);
        TextView t2 = findViewById(R.id.documents_button_doc2);
        TextView t3 = findViewById(R.id.documents_button_doc3);
        TextView t4 = findViewById(R.id.documents_button_doc4);
        TextView t5 = findViewById(R.id.documents_button_doc5);
        // Makes the links inside each text respond to taps; without this they display but do not
        // open.
        t1.setMovementMethod(LinkMovementMethod.getInstance());
        t2.setMovementMethod(LinkMovementMethod.getInstance());
        t3.setMovementMethod(LinkMovementMethod.getInstance());
        t4.setMovementMethod(LinkMovementMethod.getInstance());
        t5.setMovementMethod(LinkMovementMethod.getInstance());

        TextView openPdfDoc6 = findViewById(R.id.documents_button_doc6);
        openPdfDoc6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DocumentsActivity.this, PDFViewActivity.class);
                // The extra holds the text of the documents_doc6_file string, not its resource id.
                intent.putExtra("PDFfile", getString(R.string.documents_doc6_file) );
                startActivity(intent);
            }
        });
    }
}
