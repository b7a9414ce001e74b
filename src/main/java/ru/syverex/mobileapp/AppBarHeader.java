/*
 * Gives every activity that extends it the same options menu. onCreateOptionsMenu inflates
 * R.menu.app_bar_menu, and onOptionsItemSelected maps the chosen item's id to one of seven section
 * activities and starts it with an explicit Intent.
 */
package ru.syverex.mobileapp;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * App bar shared by the screens that extend it: its menu opens the app's sections.
 */
public class AppBarHeader extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_bar_menu, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> section;
        switch (item.getItemId()) {
            case R.id.menu_factoring: section = FactoringActivity.class; break;
            case R.id.menu_consulting: section = ConsultingActivity.class; break;
            case R.id.menu_investors: section = InvestorsActivity.class; break;
            case R.id.menu_documents: section = DocumentsActivity.class; break;
            case R.id.menu_contacts: section = ContactActivity.class; break;
            case R.id.menu_program: section = ProgramActivity.class; break;
            case R.id.menu_messages: section = MessageActivity.class; break;
            // Ids with no case go to the AppCompatActivity handling, whose result is returned
            // unchanged.
            default: return super.onOptionsItemSelected(item);
        }
        // The current screen is not finished, so Back returns to it.
        startActivity(new Intent(this, section));
        return true;
    }
}
