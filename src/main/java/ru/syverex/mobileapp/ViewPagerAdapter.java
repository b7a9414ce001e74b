/*
 * Supplies the pages of a carousel with one page per entry in images. Each page shows an image, a
 * title and a slogan taken by position from three parallel resource arrays. It also gets three
 * buttons that open the request form, the call-request screen and the mail screen. The pager
 * builds a page with instantiateItem, matches it with isViewFromObject and drops it with
 * destroyItem. The inflated view itself is the page key, so these three methods must stay
 * consistent.
 */
package ru.syverex.mobileapp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Index i of images, texts and slogan belongs to the same page. getCount uses only images, so
     * a shorter texts or slogan array would throw ArrayIndexOutOfBoundsException for the last
     * pages.
     */
    private Integer[] images = {
            R.drawable.factoring,
            R.drawable.consulting,
            R.drawable.training,
            R.drawable.clients,
            R.drawable.investors
    };

    private Integer[] texts = {
            R.string.factoring,
            R.string.consulting,
            R.string.training,
            R.string.clients,
            R.string.investors
    };

    private Integer[] slogan = {
            R.string.slogan_factoring,
            R.string.slogan_consulting,
            R.string.slogan_training,
            R.string.slogan_clients,
            R.string.slogan_investors
    };

    /**
     * Fetched again on every instantiateItem call rather than in the constructor.
     */
    private LayoutInflater layoutInflater;

    private Context context;

    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout_ attributes on content_main's root are ignored, and the
        // container's default params apply when the view is added below.
        View view = layoutInflater.inflate(R.layout.content_main,null);

        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(images[position]);

        // The view is returned at the end so destroyItem can later remove this same instance.
        container.addView(view, 0);

        TextView textSlogan = view.findViewById(R.id.textSlogan);
        textSlogan.setText(slogan[position]);

        TextView textView = view.findViewById(R.id.textView);
        textView.setText(texts[position]);
        textView.setBackgroundResource(R.color.sliderTextBG);

        LinearLayout llMain = view.findViewById(R.id.linearLayout);

        // The buttons are created in code on every page build and appended after the layout's
        // existing children, so each page holds its own three instances.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnMainSubmit = new Button(context);

        btnMainSubmit.setText(R.string.send_request_submit);
        btnMainSubmit.setBackgroundResource(R.drawable.main_button);

        llMain.addView(btnMainSubmit, lParams);
        btnMainSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener uses the context given to the constructor, not the page view's
                // context.
                Intent intent = new Intent(context, SendRequestActivity.class);
                context.startActivity(intent);
            }
        });

        Button btnMainSubmit2 = new Button(context);

        btnMainSubmit2.setText(R.string.request_call_submit2);

        // The second and third buttons share a copy of the params with this top margin, so the first
        // keeps none. Raw pixels, not dp, so the gap looks different across screen densities.
        lParams = new LinearLayout.LayoutParams(lParams);
        lParams.topMargin = 40;
        btnMainSubmit2.setLayoutParams(lParams);
        btnMainSubmit2.setBackgroundResource(R.drawable.main_button);

        llMain.addView(btnMainSubmit2, lParams);
        btnMainSubmit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RequestCallActivity.class);
                context.startActivity(intent);
            }
        });

        Button btnMainSubmit3 = new Button(context);

        btnMainSubmit3.setText(R.string.submit_request);
        btnMainSubmit3.setBackgroundResource(R.drawable.main_button);

        // Any later change to lParams would alter both this button and the second, since they hold
        // one object.
        llMain.addView(btnMainSubmit3, lParams);
        btnMainSubmit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // subject and mail_to are resolved from string resources at click time, so they
                // follow the current locale.
                Intent intent = new Intent(context, ContactSendMailActivity.class);
                // The receiver reads these extras as texts.
                intent.putExtra("subject", context.getString(R.string.send_notify));
                intent.putExtra("mail_to", context.getString(R.string.mail_to));
                context.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pager passes back the object instantiateItem returned, which is the page view, so
        // the cast holds.
        container.removeView((View) object);
    }
}
