/*
 * Renders each page of a PDF into its own ImageView and stacks the views in the pdf_pages
 * LinearLayout. The PDF is read from the app's assets at the path in the "PDFfile" intent extra.
 * PDFBox's resource loader is initialised first, then PDFRenderer draws the pages one by one.
 */
package ru.syverex.mobileapp;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;

/**
 * Shows every page of the PDF named by the "PDFfile" extra, read from the app's assets.
 */
public class PDFViewActivity extends AppBarHeader {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        LinearLayout pages = findViewById(R.id.pdf_pages);
        // PDFBox on Android needs this before any document is loaded.
        PDFBoxResourceLoader.init(getApplicationContext());
        try (PDDocument document = PDDocument.load(getAssets().open(getIntent().getStringExtra("PDFfile")))) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                ImageView page = new ImageView(this);
                // Makes the view keep the page's aspect ratio when the layout scales it.
                page.setAdjustViewBounds(true);
                page.setImageBitmap(renderer.renderImage(i));
                pages.addView(page);
            }
        } catch (IOException e) {
            // A missing asset or unreadable PDF only logs the trace. The screen keeps whatever
            // pages were added before the failure.
            e.printStackTrace();
        }
    }
}
