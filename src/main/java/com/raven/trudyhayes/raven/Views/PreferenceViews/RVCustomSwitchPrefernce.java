/*
 * Gives a switch preference row the Lora-Regular font from the app's assets. The platform builds
 * the row in onCreateView, and then the standard title and summary text views get that typeface
 * through Calligraphy before the row is returned.
 */
package com.raven.trudyhayes.raven.Views.PreferenceViews;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class RVCustomSwitchPrefernce extends SwitchPreference
{
    public RVCustomSwitchPrefernce(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RVCustomSwitchPrefernce(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public RVCustomSwitchPrefernce(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RVCustomSwitchPrefernce(Context context)
    {
        super(context);
    }

    /**
     * Only the title and summary are restyled here; the switch widget keeps its default look. The
     * font is loaded from assets again on every call.
     */
    @Override
    protected View onCreateView(final ViewGroup parent)
    {
        View view =  super.onCreateView(parent);

        //Add fonts
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Lora-Regular.ttf");

        final TextView title = (TextView) view.findViewById(android.R.id.title);
        // A layout without a title or summary view is skipped rather than dereferenced.
        if (title != null)
        {
            CalligraphyUtils.applyFontToTextView(title, font);
        }

        final TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (summary != null)
        {
            CalligraphyUtils.applyFontToTextView(summary, font);
        }
        return view;
    }
}
