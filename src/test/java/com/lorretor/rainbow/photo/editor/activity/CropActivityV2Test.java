/*
 * Drives CropActivityV2 under Robolectric with native graphics, passing a file path as the
 * imageuri extra and asserting on its views and fields. Helpers write a blank PNG of a chosen
 * size, build the screen, then drain the main looper so work posted during setup, such as
 * layout-based sizing, has run first. Tests cover fitting the crop area by aspect ratio, when the
 * photo file is deleted, the ratio tiles, Save handing the crop to EditActivity through the static
 * field, and Close.
 */
package com.lorretor.rainbow.photo.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;
import com.lorretor.rainbow.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityV2Test {

    /**
     * Always writes the same photo.png in the cache directory, so each call replaces the last
     * file.
     */
    static File writePhoto(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * setup runs create, start, resume and makes the screen visible; idling the looper afterwards
     * runs anything those steps posted.
     */
    static ActivityController<CropActivityV2> controller(String imageuri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivityV2.class).putExtra("imageuri", imageuri);
        ActivityController<CropActivityV2> controller = Robolectric.buildActivity(CropActivityV2.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static CropActivityV2 open(String imageuri) {
        return controller(imageuri).get();
    }

    /**
     * Clicks a ratio tile and returns the width over the height of the rectangle reported by
     * getActualCropRect.
     */
    static float cropRatio(CropActivityV2 activity, int tile) {
        activity.findViewById(tile).performClick();
        RectF rect = ((CropImageView) activity.findViewById(R.id.iv_cropview)).getActualCropRect();
        return rect.width() / rect.height();
    }

    @Test
    public void opensPhotoFittedToLayoutAndKeepsFile() throws Exception {
        File photo = writePhoto(400, 300);
        CropActivityV2 activity = open(photo.getPath());

        View main = activity.findViewById(R.id.main_layout);
        View resize = activity.findViewById(R.id.rl_cropresize);
        assertEquals(main.getWidth(), resize.getLayoutParams().width);
        // Width-limited case: 400x300 is wider than tall, so the width matches the layout and the
        // height is width*300/400, for example 1080 gives 810.
        assertEquals(main.getWidth() * 300 / 400, resize.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        assertEquals(400, activity.origBitmap.getWidth());
        // Opening must not delete the source file.
        assertTrue(photo.exists());
    }

    @Test
    public void photoFileStaysForRecreatedScreenUntilItFinishes() throws Exception {
        File photo = writePhoto(400, 300);
        // recreate destroys and rebuilds the screen; the file must survive so the new instance can
        // load it again.
        ActivityController<CropActivityV2> controller = controller(photo.getPath()).recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.rl_cropper_layout).getVisibility());
        // Once the screen is finishing, destroy removes the photo file.
        controller.get().finish();
        controller.destroy();
        assertFalse(photo.exists());
    }

    @Test
    public void unreadablePhotoFileIsKept() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // An empty file exists but cannot be decoded, and it must be left in place even after
        // finishing.
        new FileOutputStream(photo).close();
        ActivityController<CropActivityV2> controller = controller(photo.getPath());
        controller.get().finish();
        controller.destroy();
        assertTrue(photo.exists());
    }

    @Test
    public void tallPhotoFitsToLayoutHeight() throws Exception {
        CropActivityV2 activity = open(writePhoto(200, 800).getPath());
        View main = activity.findViewById(R.id.main_layout);
        View resize = activity.findViewById(R.id.rl_cropresize);
        // Height-limited case: for 200x800 the height matches the layout and the width is
        // height*200/800, for example 1600 gives 400.
        assertEquals(main.getHeight(), resize.getLayoutParams().height);
        assertEquals(main.getHeight() * 200 / 800, resize.getLayoutParams().width);
    }

    @Test
    public void missingPhotoOpensEmptyScreen() {
        // With no such file the screen stays open with no bitmap and a hidden cropper, and Save
        // only finishes it.
        CropActivityV2 activity = open("/no/such/photo.png");
        assertNull(activity.origBitmap);
        assertFalse(activity.isFinishing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        activity.findViewById(R.id.saveBtn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void ratioTilesSetCropWindow() throws Exception {
        CropActivityV2 activity = open(writePhoto(400, 300).getPath());
        // The 0.02 tolerance allows for small rounding differences.
        assertEquals(1f, cropRatio(activity, R.id.rl_ration_1_1), 0.02f);
        assertEquals(1.5f, cropRatio(activity, R.id.rl_ration_3_2), 0.02f);
        assertEquals(16 / 9f, cropRatio(activity, R.id.rl_ration_16_9), 0.02f);
        assertEquals(9 / 16f, cropRatio(activity, R.id.rl_ration_9_16), 0.02f);
        // Free has no fixed ratio, so it is checked only by moving more than 0.1 away from the
        // previous 9:16.
        assertTrue(Math.abs(cropRatio(activity, R.id.rl_ratio_free) - 9 / 16f) > 0.1f);
    }

    @Test
    public void saveHandsCropToEditActivity() throws Exception {
        CropActivityV2 activity = open(writePhoto(400, 300).getPath());
        activity.findViewById(R.id.rl_ration_1_1).performClick();
        activity.findViewById(R.id.saveBtn).performClick();

        // On 400x300, 1:1 must give a square within one pixel.
        Bitmap crop = BaseActivity.finalCropedImage;
        assertTrue(crop.getWidth() > 0);
        assertEquals(crop.getWidth(), crop.getHeight(), 1);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The next screen, built from that same intent, must show the very same bitmap object.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, next).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(crop, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void closeFinishes() throws Exception {
        CropActivityV2 activity = open(writePhoto(400, 300).getPath());
        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
