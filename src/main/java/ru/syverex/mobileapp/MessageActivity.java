/*
 * Reads messages kept in the private "Messages" SharedPreferences file and lists them highest
 * index first. Each message is stored as Title_n, Body_n and Time_n under a shared index n.
 * displayMessages fills the messages list before setting the adapter, and MsgAdapter wraps that
 * same list, so no change notification is needed. The stored time is text parsed as a long
 * millisecond count and formatted as day-month-year with hours and minutes.
 */
package ru.syverex.mobileapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageActivity extends AppCompatActivity {

    /**
     * Shared state: displayMessages fills this list, and MsgAdapter is given the same list object.
     */
    private List<Msg> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.app_bar_background));

        displayMessages();
    }

    private void displayMessages() {
        ListView listOfMessages = findViewById(R.id.list_of_messages);
        ArrayAdapter<Msg> adapter = new MsgAdapter(this);

        SharedPreferences prefs = getSharedPreferences("Messages", Context.MODE_PRIVATE);
        Map<String,?> allEntries = prefs.getAll();
        // each stored message takes three entries: title, body and time
        int size = allEntries.size() / 3;
        // With 9 entries, size is 3 and the loop reads indices 3, 2, 1 and 0.
        String readTitle;
        String readBody;
        String readTime;
        // An index with no title, body or time is skipped, so gaps in the numbering add no empty
        // rows. An index that has only some of the keys still produces a row.
        for(int i = size; i>=0; i--){
            readTitle = prefs.getString("Title_" + String.valueOf(i), null);
            readBody = prefs.getString("Body_" + String.valueOf(i), null);
            readTime = prefs.getString("Time_" + String.valueOf(i), null);
            if(!(readTitle == null && readBody == null && readTime == null)) {
                // Rows are added highest index first, which is the order the list view shows from
                // top to bottom.
                messages.add(new Msg(readTitle, readBody, readTime));
            }
        }
        listOfMessages.setAdapter(adapter);
    }

    class MsgAdapter extends ArrayAdapter<Msg>{
        public MsgAdapter(Context context) {
            super(context, R.layout.message, messages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Msg msg = getItem(position);
            if(convertView == null) {
                // A recycled row is reused as it is, and only a missing row is inflated. All three
                // texts are overwritten below, so no old content stays visible.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.message, null);
            }
            ((TextView)convertView.findViewById(R.id.message_title)).setText(msg.title);
            ((TextView)convertView.findViewById(R.id.message_body)).setText(msg.body);
            ((TextView)convertView.findViewById(R.id.message_time)).setText(DateFormat.format("dd-MM-yyyy (HH:mm)", Long.valueOf(msg.time)));
            return convertView;
        }
    }

    private class Msg{
        public final String title, body, time;
        public Msg(String title, String body, String time){
            this.title = title;
            this.body = body;
            this.time = time;
        }
    }

}
