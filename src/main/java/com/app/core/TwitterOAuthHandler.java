/*
 * Starts the OAuth activity for a result. createAuthIntent puts this task's source in the
 * "auth_config" extra. perform launches the intent with the task's request code, so the result can
 * be matched back to this task.
 */
package com.app.core;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.identity.OAuthActivity;

class TwitterOAuthHandler extends ActivityTask {

    Intent createAuthIntent(Activity activity) {
        Intent intent = new Intent(activity, OAuthActivity.class);
        intent.putExtra("auth_config", getSource());
        return intent;
    }

    TwitterOAuthHandler(Source source, ResponseHandler<Result> responseHandler, int i) {
        super(source, responseHandler, i);
    }

    @Override
    public boolean perform(Activity activity) {
        activity.startActivityForResult(createAuthIntent(activity), this.requestCode);
        // Reports success whenever the launch call returns without throwing.
        return true;
    }
}
