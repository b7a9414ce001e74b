/*
 * Robolectric tests of the three input forms (request, call and mail) against the site and CRM
 * servers from StubServers. The servers listen on the ports of the site_url and crm_url system
 * properties. Each test fills a form through a helper and taps its send button. answeredWith then
 * waits for the result dialog, and the test reads what the servers recorded in
 * StubServers.requests and leads. The servers live in static fields across tests. A test that
 * stops one sets the field to null, and the next @Before starts it again on the same port.
 */
package ru.syverex.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;

import stubs.StubServers;

/** The forms against the stand-ins of stubs/, which site_url and crm_url point at (pom.xml). */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * Shared by every test in the class; null means not running.
     */
    private static HttpServer site;
    private static HttpServer crm;

    @Before
    public void startStandIns() throws Exception {
        if (site == null) site = StubServers.site(URI.create(System.getProperty("site_url")).getPort());
        if (crm == null) crm = StubServers.crm(URI.create(System.getProperty("crm_url")).getPort());
        // Records from earlier tests are cleared, so each test can read index 0 as its own.
        StubServers.requests.clear();
        StubServers.leads.clear();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tick(Activity activity, int id) {
        ((CheckBox) activity.findViewById(id)).setChecked(true);
    }

    /** Waits for the form's dialog, checks its message and presses OK, which closes the form. */
    private static void answeredWith(Activity form, int message) throws InterruptedException {
        // Alternates running pending main-looper tasks with 20 ms sleeps for up to 500 rounds
        // (about 10 s) until a dialog exists. If none appears, dialog is null and the assertion
        // below throws.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(form.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK must also have finished the form's activity.
        assertTrue(form.isFinishing());
    }

    /**
     * With consent false the consent box stays unticked, and the test of refused input counts on
     * that to see nothing sent.
     */
    private static SendRequestActivity requestFormSent(boolean consent) {
        SendRequestActivity form = Robolectric.setupActivity(SendRequestActivity.class);
        type(form, R.id.send_request_company, "Acme");
        type(form, R.id.send_request_name, "Ivan");
        type(form, R.id.send_request_phone, "+7 000 111-22-33");
        type(form, R.id.send_request_amount, "1000000");
        if (consent) tick(form, R.id.sendRequestCheckBox);
        form.findViewById(R.id.sendRequest).performClick();
        return form;
    }

    /**
     * phone may be blank to test refused input. client ticks the second box, which the site
     * request reports as client_status.
     */
    private static RequestCallActivity callFormSent(String phone, boolean client) {
        RequestCallActivity form = Robolectric.setupActivity(RequestCallActivity.class);
        type(form, R.id.request_call_name, "Ivan");
        type(form, R.id.request_call_phone, phone);
        tick(form, R.id.sendRequestCallCheckBox);
        if (client) tick(form, R.id.sendRequestCallCheckClientBox);
        form.findViewById(R.id.sendRequestCall).performClick();
        return form;
    }

    /**
     * The intent must carry the subject and mail_to extras the form passes on. Here it comes
     * either from a tapped screen or is built by hand.
     */
    private static ContactSendMailActivity mailFormSent(Intent intent, String message) {
        ContactSendMailActivity form = Robolectric.buildActivity(ContactSendMailActivity.class, intent).setup().get();
        type(form, R.id.contact_sendmail_name, "Ivan");
        type(form, R.id.contact_sendmail_mail, "ivan@example.com");
        type(form, R.id.contact_sendmail_msg, message);
        tick(form, R.id.sendRequestCheckBox);
        form.findViewById(R.id.contactSendMail).performClick();
        return form;
    }

    @Test
    public void requestFormAddsACrmLead() throws Exception {
        SendRequestActivity form = requestFormSent(true);
        answeredWith(form, R.string.send_text_msg);

        // Each form field reaches the CRM as a FIELDS[...] query key: company becomes TITLE, phone
        // the first PHONE value and amount OPPORTUNITY.
        Map<String, String> lead = StubServers.leads.get(0);
        assertEquals("Acme", lead.get("FIELDS[TITLE]"));
        assertEquals("Ivan", lead.get("FIELDS[NAME]"));
        assertEquals("+7 000 111-22-33", lead.get("FIELDS[PHONE][0][VALUE]"));
        assertEquals("1000000", lead.get("FIELDS[OPPORTUNITY]"));
    }

    @Test
    public void callFormPostsNameAndPhoneOfAClient() throws Exception {
        RequestCallActivity form = callFormSent("+7 000 111-22-33", true);
        answeredWith(form, R.string.send_text_msg);

        Map<String, String> request = StubServers.requests.get(0);
        assertEquals("/api/RequestCall", request.get("path"));
        assertEquals("Ivan", request.get("name"));
        assertEquals("+7 000 111-22-33", request.get("phone"));
        // A ticked client box is sent as the text True; the mail test expects False when it is
        // unticked.
        assertEquals("True", request.get("client_status"));
    }

    @Test
    public void mainScreenMailButtonPostsItsSubjectAndAddress() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // instantiateItem builds page 0's view so its buttons can be clicked; the third child is
        // the mail button.
        ViewGroup buttons = ((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.linearLayout);
        buttons.getChildAt(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        ContactSendMailActivity form = mailFormSent(intent, "Hello");
        answeredWith(form, R.string.send_text_msg);

        Map<String, String> request = StubServers.requests.get(0);
        assertEquals("/api/MailMessage", request.get("path"));
        // The subject and address sent are the extras the main screen's button put into the
        // intent.
        assertEquals(form.getString(R.string.send_notify), request.get("subject"));
        assertEquals(form.getString(R.string.mail_to), request.get("mail_to"));
        assertEquals("Hello", request.get("message"));
        assertEquals("False", request.get("client_status"));
    }

    @Test
    public void nothingIsSentWithoutConsentOrWithABlankField() throws Exception {
        requestFormSent(false);

        callFormSent("   ", false);
        mailFormSent(new Intent().putExtra("subject", "Subject").putExtra("mail_to", "info@example.com"), "");

        // There is no dialog to wait for here. A fixed 500 ms pause and a looper idle give any
        // send started by mistake time to reach the servers before the empty checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StubServers.leads.isEmpty());
        assertTrue(StubServers.requests.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreachableServerShowsTheErrorDialog() throws Exception {
        // With the CRM port closed, the request form's send cannot connect. The null field makes
        // the next @Before start the server again.
        crm.stop(0);
        crm = null;
        answeredWith(requestFormSent(true), R.string.send_text_error);
    }

    @Test
    public void errorStatusShowsTheErrorDialog() throws Exception {
        site.stop(0);
        crm.stop(0);
        // refusing binds the same addresses, so the forms reach servers that answer 500 to
        // everything.
        site = refusing(site.getAddress());
        crm = refusing(crm.getAddress());
        try {
            answeredWith(requestFormSent(true), R.string.send_text_error);
            // answeredWith waits for any latest dialog, so without this reset it would find the
            // previous form's dialog at once.
            ShadowDialog.reset();

            answeredWith(callFormSent("+7 000 111-22-33", false), R.string.send_text_error);
            ShadowDialog.reset();
            answeredWith(mailFormSent(new Intent().putExtra("subject", "Subject").putExtra("mail_to", "info@example.com"), "Hello"), R.string.send_text_error);
        } finally {
            site.stop(0);
            crm.stop(0);
            // Nulling both fields makes later tests start fresh StubServers servers instead of
            // reusing the refusing ones.
            site = crm = null;
        }
    }

    /** A server on the stand-in's address that answers every request with status 500. */
    private static HttpServer refusing(InetSocketAddress address) throws IOException {
        // A backlog of 0 lets the system choose its default.
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
