/*
 * Draws a preference category header from the app's own preference_category layout while keeping
 * the usual PreferenceCategory grouping.
 */
package com.raven.trudyhayes.raven.Views.PreferenceViews;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raven.trudyhayes.raven.R;

public class RVPreferenceCategory extends PreferenceCategory
{
    public RVPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RVPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public RVPreferenceCategory(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RVPreferenceCategory(Context context)
    {
        super(context);
    }

    /**
     * super.onCreateView is never called, so nothing from the default category layout is used. The
     * attachToRoot flag is false so that the list attaches the row itself.
     */
    @Override
    protected View onCreateView(final ViewGroup parent)
    {
        return LayoutInflater.from(getContext()).inflate(R.layout.preference_category, parent, false);
    }
}
