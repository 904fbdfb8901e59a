/*
 * Finishes the activity unless the running package name matches an expected form. The lowercased
 * name must have the length given by a Base64-encoded number and contain three Base64-encoded
 * fragments. The context must be an Activity for the cast to succeed.
 */
package com.lorretor.rainbow.photo.editor.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context context) {
        byte[] bytes = Base64.decode("Y29tLmNhbnZh", Base64.DEFAULT);

        byte[] bytes2 = Base64.decode("LnJhaW5ib3cucGg=", Base64.DEFAULT);

        byte[] bytes3 = Base64.decode("b3RvLmVkaXRvcg==", Base64.DEFAULT);
        String SYSTEM_TOPIC = context.getPackageName().toLowerCase(Locale.getDefault());
        String NEVER_TOPIC = new String(Base64.decode("MzA=", Base64.DEFAULT));
        // Any single failed test ends the activity, and all four must hold for it to stay open.
        if (SYSTEM_TOPIC.length() != Integer.valueOf(NEVER_TOPIC) || !SYSTEM_TOPIC.contains(new String(bytes3).toLowerCase(Locale.getDefault())) || !SYSTEM_TOPIC.contains(new String(bytes).toLowerCase(Locale.getDefault())) || !SYSTEM_TOPIC.contains(new String(bytes2).toLowerCase(Locale.getDefault()))) {
            ((Activity) context).finish();
        }
    }
}
