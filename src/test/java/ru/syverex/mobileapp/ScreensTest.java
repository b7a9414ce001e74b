/*
 * Robolectric tests that walk the app's screens without any network. Each test opens an activity,
 * taps its buttons or menu items and checks which activity the resulting intent names and which
 * extras it carries. The helpers tap, tapAll and assertLinks do the repeated checks. The messages
 * test also seeds the Messages shared preferences before opening MessageActivity.
 */
package ru.syverex.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Taps the view and returns the intent of the screen that the tap started. */
    private static Intent tap(Activity activity, View view, Class<?> expected) {
        view.performClick();
        // getNextStartedActivity takes the next intent Robolectric recorded. If the tap started
        // nothing, it is null and getComponent throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void tapAll(Activity activity, Class<?> expected, int... buttons) {
        for (int id : buttons) tap(activity, activity.findViewById(id), expected);
    }

    private static void assertLinks(Activity activity, int... texts) {
        for (int id : texts) {
            TextView text = activity.findViewById(id);
            // A text counts as a link only if it has LinkMovementMethod, which makes spans
            // clickable, and holds exactly one URLSpan.
            assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
            assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);
        }
    }

    @Test
    public void mainScreenShowsFivePagesAndItsButtonsOpenTheForms() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewPager);
        int[] titles = {R.string.factoring, R.string.consulting, R.string.training, R.string.clients, R.string.investors};
        int[] slogans = {R.string.slogan_factoring, R.string.slogan_consulting, R.string.slogan_training,
                R.string.slogan_clients, R.string.slogan_investors};
        assertEquals(5, pager.getAdapter().getCount());
        // Each page's picture must differ from the one before it by constant state, that is, by
        // drawable. Only neighbours are compared, so pages 0 and 2 could still share a picture.
        Object previousPicture = null;
        for (int i = 0; i < 5; i++) {
            View page = (View) pager.getAdapter().instantiateItem(pager, i);
            Object picture = ((ImageView) page.findViewById(R.id.imageView)).getDrawable().getConstantState();
            assertNotSame(previousPicture, picture);
            previousPicture = picture;
            assertEquals(main.getString(titles[i]), ((TextView) page.findViewById(R.id.textView)).getText().toString());
            assertEquals(main.getString(slogans[i]), ((TextView) page.findViewById(R.id.textSlogan)).getText().toString());
        }

        // Only page 0's button row is tapped. Its first three children, in order, must open the
        // request, call and mail forms.
        ViewGroup buttons = ((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.linearLayout);
        tap(main, buttons.getChildAt(0), SendRequestActivity.class);
        tap(main, buttons.getChildAt(1), RequestCallActivity.class);
        tap(main, buttons.getChildAt(2), ContactSendMailActivity.class);
    }

    @Test
    public void appBarMenuOpensEverySection() {
        Class<?>[] sections = {FactoringActivity.class, ConsultingActivity.class, InvestorsActivity.class,
                DocumentsActivity.class, ContactActivity.class, ProgramActivity.class, MessageActivity.class};
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // RoboMenu gives onCreateOptionsMenu a menu to inflate into without a real app bar. The
        // size check fails if the menu gains or loses an item relative to the seven sections.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals(sections.length, menu.size());
        for (int i = 0; i < sections.length; i++) {
            // Items are matched to sections by position, so the menu's item order must follow the
            // sections array.
            shadowOf(main).clickMenuItem(menu.getItem(i).getItemId());
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(sections[i].getName(), intent.getComponent().getClassName());
            // Building each section from the intent it was started with checks that the screen can
            // actually be created.
            assertNotNull(Robolectric.buildActivity(sections[i].asSubclass(Activity.class), intent).setup().get());
        }
    }

    @Test
    public void sectionScreensOpenTheFormsTheirButtonsName() {
        Activity factoring = Robolectric.setupActivity(FactoringActivity.class);
        // All four factoring buttons must open the same request form.
        tapAll(factoring, SendRequestActivity.class, R.id.sendRequest1, R.id.sendRequest2, R.id.sendRequest3, R.id.sendRequest4);

        Activity consulting = Robolectric.setupActivity(ConsultingActivity.class);
        tapAll(consulting, RequestCallActivity.class, R.id.sendRequestCall);
        tapAll(consulting, SendRequestActivity.class, R.id.sendRequest);

        Activity investors = Robolectric.setupActivity(InvestorsActivity.class);
        tapAll(investors, SendRequestActivity.class, R.id.sendRequest, R.id.sendRequest2);

        Activity contact = Robolectric.setupActivity(ContactActivity.class);
        assertLinks(contact, R.id.contact_text1, R.id.contact_text2, R.id.contact_text3, R.id.contact_text4,
                R.id.contact_text5, R.id.contact_text6, R.id.contact_text7);
        tapAll(contact, SendRequestActivity.class, R.id.sendRequest);
    }

    @Test
    public void documentsLinkFiveTextsAndOpenTheSixthAsPdf() {
        Activity documents = Robolectric.setupActivity(DocumentsActivity.class);
        assertLinks(documents, R.id.documents_button_doc1, R.id.documents_button_doc2, R.id.documents_button_doc3,
                R.id.documents_button_doc4, R.id.documents_button_doc5);
        // The sixth document is a button, not a link. It passes an asset name to PDFViewActivity
        // under the same "PDFfile" key the viewer reads.
        Intent pdf = tap(documents, documents.findViewById(R.id.documents_button_doc6), PDFViewActivity.class);
        assertEquals(documents.getString(R.string.documents_doc6_file), pdf.getStringExtra("PDFfile"));
    }

    @Test
    public void programShowsItsVersionAndOpensTheSupportMail() {
        Activity program = Robolectric.setupActivity(ProgramActivity.class);
        // Fails as soon as the version text no longer contains 0.5.26.
        assertTrue(((TextView) program.findViewById(R.id.program_text1)).getText().toString().contains("0.5.26"));
        assertLinks(program, R.id.program_text3);
        Intent mail = tap(program, program.findViewById(R.id.program_send_support), ContactSendMailActivity.class);
        // The support mail reuses ContactSendMailActivity and passes the send_failure subject and
        // the mail_to address as extras.
        assertEquals(program.getString(R.string.send_failure), mail.getStringExtra("subject"));
        assertEquals(program.getString(R.string.mail_to), mail.getStringExtra("mail_to"));
    }

    @Test
    public void messagesAreListedNewestFirstWithTheirTime() {
        ListView empty = Robolectric.setupActivity(MessageActivity.class).findViewById(R.id.list_of_messages);
        // With no stored messages the list must be empty, not fail.
        assertEquals(0, empty.getAdapter().getCount());

        // Message i gets time + i, so message 2 is the newest, by one millisecond.
        long time = 1700000000000L;
        // Messages are stored by index as Title_i, Body_i and Time_i in the Messages preferences
        // file, with the time as milliseconds in text.
        SharedPreferences.Editor messages = RuntimeEnvironment.getApplication().getSharedPreferences("Messages", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < 3; i++) {
            messages.putString("Title_" + i, "Title " + i).putString("Body_" + i, "Body " + i)
                    .putString("Time_" + i, String.valueOf(time + i));
        }
        // commit writes synchronously, so the activity set up next sees all three messages.
        messages.commit();
        ListView list = Robolectric.setupActivity(MessageActivity.class).findViewById(R.id.list_of_messages);
        assertEquals(3, list.getAdapter().getCount());
        // Position 0 must hold index 2, which proves newest-first order. Its time must match
        // dd-MM-yyyy (HH:mm) formatted in the default time zone, as built below.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Title 2", ((TextView) newest.findViewById(R.id.message_title)).getText().toString());
        assertEquals("Body 2", ((TextView) newest.findViewById(R.id.message_body)).getText().toString());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy (HH:mm)").format(new Date(time + 2)),
                ((TextView) newest.findViewById(R.id.message_time)).getText().toString());
        // The last position must hold the oldest message, index 0.
        View oldest = list.getAdapter().getView(2, null, list);
        assertEquals("Title 0", ((TextView) oldest.findViewById(R.id.message_title)).getText().toString());
    }
}
