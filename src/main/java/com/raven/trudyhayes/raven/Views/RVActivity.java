package com.raven.trudyhayes.raven.Views;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.Typeface.TypefaceSpan;

/**
 * Base of the app's activities: styles the action bar title and, when asked, shows the up arrow
 * as a back button. It sets no content view; subclasses do that after super.onCreate.
 */
public abstract class RVActivity extends AppCompatActivity {

    /**
     * The action bar title. Read once, in onCreate.
     */
    public abstract String getCustomTitle();

    /**
     * True shows the up arrow, which then acts as back.
     */
    public abstract boolean showHomeAsBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is drawn in Oil_Can and dark gray, like the web view screen.
            SpannableString spannableString = new SpannableString(getCustomTitle());
            spannableString.setSpan(new TypefaceSpan(this, "Oil_Can.ttf"), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkGray)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(spannableString);

            if (showHomeAsBack()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
                // SRC_ATOP tints only the arrow's drawn pixels and keeps its shape.
                upArrow.setColorFilter(getResources().getColor(R.color.darkTurquoise), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }
        }
    }

    /**
     * The up arrow behaves like back, so no result is set. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
