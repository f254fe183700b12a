package com.raven.trudyhayes.raven.Views.Shared;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.Typeface.TypefaceSpan;

public class RVWebView extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rvweb_view);

        // Create a spannablestring title for the actionbar
        SpannableString spannableString = new SpannableString("Store");
        // The typeface span covers the whole title. The colour span's end, "Store".length(),
        // equals the title's length, 5.
        spannableString.setSpan(new TypefaceSpan(this, "Oil_Can.ttf"), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkGray)), 0, "Store".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle(spannableString);
        }
        // enable the up indicator with event listeners
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP tints only the arrow's drawn pixels and keeps its shape.
        upArrow.setColorFilter(getResources().getColor(R.color.darkTurquoise), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        WebView myWebView = (WebView) findViewById(R.id.rv_web_view);
        // With a WebViewClient set, links open inside this WebView instead of being handed to a
        // browser.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.getSettings().setBuiltInZoomControls(false);
        myWebView.loadUrl("https://shop.example/collections/all");
    }

    /*
    * this function handles all the event listeners for the action bar buttons and nav bar button in the action bar
    * @param the item that was tapped, in this case it is the back button
    */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like back and returns to whichever screen opened this one.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
