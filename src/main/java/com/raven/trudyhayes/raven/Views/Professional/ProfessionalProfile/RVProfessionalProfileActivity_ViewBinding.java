/*
 * Connects RVProfessionalProfileActivity's list view and swipe-refresh layout fields to the views
 * with matching ids, and clears them again on unbind. The one-argument constructor searches the
 * activity window's decor view, and the two-argument one searches any given root. Unbinding works
 * once; a second call throws.
 */
package com.raven.trudyhayes.raven.Views.Professional.ProfessionalProfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

public class RVProfessionalProfileActivity_ViewBinding implements Unbinder
{
    private RVProfessionalProfileActivity target;

    @UiThread
    public RVProfessionalProfileActivity_ViewBinding(RVProfessionalProfileActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RVProfessionalProfileActivity_ViewBinding(RVProfessionalProfileActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view
        // has another type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.professional_profile_listview, "field 'mListView'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.professional_profile_swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        RVProfessionalProfileActivity target = this.target;
        // target is nulled right after this check, so a repeated unbind reaches the check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.refreshLayout = null;
    }
}
