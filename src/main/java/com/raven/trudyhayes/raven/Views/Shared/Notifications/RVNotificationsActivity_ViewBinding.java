/*
 * Binds the two views that the notifications activity marks with @BindView by looking them up by
 * ID, and clears them again on unbind. The single-argument constructor searches under the activity
 * window's decor view.
 */
package com.raven.trudyhayes.raven.Views.Shared.Notifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

public class RVNotificationsActivity_ViewBinding implements Unbinder {
    private RVNotificationsActivity target;

    @UiThread
    public RVNotificationsActivity_ViewBinding(RVNotificationsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RVNotificationsActivity_ViewBinding(RVNotificationsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.notifications_listview, "field 'mListView'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.notifications_swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RVNotificationsActivity target = this.target;
        // Unbinding may happen only once; a second call throws, because target is set to null on
        // the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.refreshLayout = null;
    }
}
