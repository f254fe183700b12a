/*
 * Login-choice screen that hosts RVLoginChoiceFragment and passes activity results to that
 * fragment's Facebook helper before the normal handling.
 */
package com.raven.trudyhayes.raven.Views.Shared.LoginChoice;

import android.app.Fragment;
import android.content.Intent;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class RVLoginChoiceActivity extends RVSimpleFragmentActivity {

  private RVLoginChoiceFragment loginChoiceFragment;

  @Override
  public Fragment getFragment() {
    // Each call builds a new fragment and replaces the stored reference, so onActivityResult
    // reaches whichever fragment was created last.
    this.loginChoiceFragment = new RVLoginChoiceFragment();
    return this.loginChoiceFragment;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    loginChoiceFragment.getFacebookHelper().onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public String getCustomTitle() {
    return "Login";
  }

  @Override
  public boolean showHomeAsBack() {
    return true;
  }
}
