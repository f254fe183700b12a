/*
 * Finds the list and swipe-refresh views in the activity's layout and assigns them to the
 * activity's bound fields, and sets those fields back to null on unbind.
 */
package com.raven.trudyhayes.raven.Views.Client.UserProfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

public class RVClientUserProfileActivity_ViewBinding implements Unbinder {
  private RVClientUserProfileActivity target;

  @UiThread
  public RVClientUserProfileActivity_ViewBinding(RVClientUserProfileActivity target) {
    // With only an activity given, the search starts from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RVClientUserProfileActivity_ViewBinding(RVClientUserProfileActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.client_profile_listview, "field 'mListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.client_profile_swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVClientUserProfileActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.refreshLayout = null;
  }
}
