/*
 * Starts the given intent at once from the stored context, with nothing shown or waited for first.
 */
package com.lorretor.rainbow.photo.editor.app;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad network, which is not part of this code: no ad is shown, and
 * showInterstitial opens the given intent at once.
 */
public class Ads {
    private final Context context;

    public Ads(Context context) {
        this.context = context;
    }

    public void showInterstitial(Intent intent) {
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK on the intent.
        context.startActivity(intent);
    }
}
