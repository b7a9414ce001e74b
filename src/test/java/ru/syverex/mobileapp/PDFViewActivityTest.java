/*
 * Opens PDFViewActivity on the asset named by R.string.documents_doc6_file. It checks that two
 * page views were added and that the first page's bitmap holds dark pixels, which shows that
 * something was really drawn.
 */
package ru.syverex.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Robolectric hold real pixel data, so getPixel below reads what
 * PDFRenderer drew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PDFViewActivityTest {

    @Test
    public void drawsEveryPageOfTheDocument() {
        Intent intent = new Intent().putExtra("PDFfile", RuntimeEnvironment.getApplication().getString(R.string.documents_doc6_file));
        LinearLayout pages = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get().findViewById(R.id.pdf_pages);
        assertEquals(2, pages.getChildCount());

        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        int dark = 0;
        for (int x = 0; x < page.getWidth(); x++) {
            for (int y = 0; y < page.getHeight(); y++) {
                // Luminance runs from 0 for black to 1 for white. Values under 0.5 count as dark,
                // and more than 100 dark pixels mean the page is not blank.
                if (Color.luminance(page.getPixel(x, y)) < 0.5f) dark++;
            }
        }
        assertTrue(dark > 100);
    }
}
