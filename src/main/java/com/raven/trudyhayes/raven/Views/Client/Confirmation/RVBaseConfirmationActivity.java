/*
 * Base for confirmation screens that returns true from showHomeAsBack for every subclass.
 */
package com.raven.trudyhayes.raven.Views.Client.Confirmation;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

public abstract class RVBaseConfirmationActivity extends RVSimpleFragmentActivity {

    @Override
    public boolean showHomeAsBack() {
        return true;
    }

}
