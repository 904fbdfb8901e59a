/*
 * Runs the crop screen once on a real photo path, reusing CropActivityV2Test's controller so that
 * posted setup work has run before the loaded bitmap is checked.
 */
package com.lorretor.rainbow.photo.editor.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part. Opens CropActivityV2 on the photo named by -Dimageuri, presses
 * the ratio tile named by -Dratio (default rl_ratio_free), then Save, prints what came back and
 * destroys the finished screen.
 * Not part of the test run: mvn -q test -Dtest=Start -Dimageuri=/path/to/photo.jpg
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() {
        ActivityController<CropActivityV2> controller = CropActivityV2Test.controller(System.getProperty("imageuri"));
        CropActivityV2 activity = controller.get();
        // A null bitmap means the path was missing or could not be decoded, so the run stops
        // before any click.
        if (activity.origBitmap == null) {
            System.out.println("No photo was loaded from " + System.getProperty("imageuri"));
            return;
        }
        System.out.println("Loaded photo: " + activity.origBitmap.getWidth() + "x" + activity.origBitmap.getHeight());
        String ratio = System.getProperty("ratio", "rl_ratio_free");
        // The tile is looked up by id name at run time, so -Dratio must match an id in the layout,
        // such as rl_ration_1_1. An unknown name gives id 0, findViewById returns null, and the
        // click then fails.
        activity.findViewById(activity.getResources().getIdentifier(ratio, "id", activity.getPackageName())).performClick();
        activity.findViewById(com.lorretor.rainbow.photo.editor.R.id.saveBtn).performClick();
        System.out.println("Cropped image (" + ratio + "): " + BaseActivity.finalCropedImage.getWidth() + "x" + BaseActivity.finalCropedImage.getHeight());
        // The shadow application records the intent that Save started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("Opened next: " + next.getComponent().getClassName());
        controller.destroy();
    }
}
