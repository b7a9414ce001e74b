package ru.syverex.mobileapp;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

/**
 * Launcher screen: a pager with one page per line of business.
 */
public class MainActivity extends AppBarHeader {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView, so that AppCompatActivity is set up
        // first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(this));
    }
}
