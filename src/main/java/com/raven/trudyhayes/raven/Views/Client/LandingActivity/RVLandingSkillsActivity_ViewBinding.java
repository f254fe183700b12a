/*
 * Butter Knife binding that fills the activity's list view and refresh layout from their layout
 * IDs and clears them again on unbind.
 */
package com.raven.trudyhayes.raven.Views.Client.LandingActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

public class RVLandingSkillsActivity_ViewBinding implements Unbinder {
    private RVLandingSkillsActivity target;

    @UiThread
    public RVLandingSkillsActivity_ViewBinding(RVLandingSkillsActivity target) {
        // Looks the views up under the window's decor view, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RVLandingSkillsActivity_ViewBinding(RVLandingSkillsActivity target, View source) {
        this.target = target;

        // Throws if the ID is missing or the view has another type, naming the field in the
        // message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.offerings_listview, "field 'mListView'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.offerings_swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RVLandingSkillsActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.refreshLayout = null;
    }
}
