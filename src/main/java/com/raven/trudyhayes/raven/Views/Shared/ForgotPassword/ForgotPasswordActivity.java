/*
 * Hosts the password-reset screen. It gives the base activity one fragment instance and adds a
 * send action to the options menu. Taps on that action go to the fragment, which validates the
 * input and sends the request.
 */
package com.raven.trudyhayes.raven.Views.Shared.ForgotPassword;

import android.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public class ForgotPasswordActivity extends RVSimpleFragmentActivity
{
    /**
     * Created once with the activity, so getFragment and the menu handler both use the same
     * instance that receives the send tap.
     */
    ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
    @Override
    public Fragment getFragment()
    {
        return this.forgotPasswordFragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.send_forgot_password_action)
        {
            forgotPasswordFragment.didTapSendMenuItem();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_forgot_password, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public String getCustomTitle()
    {
        return "Reset Password";
    }

    @Override
    public boolean showHomeAsBack()
    {
        return true;
    }
}
