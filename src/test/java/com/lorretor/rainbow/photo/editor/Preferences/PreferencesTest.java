/*
 * Checks under Robolectric with native graphics that remove deletes the key.txt files named by its
 * keys, that clear empties the folder, that bitmaps round-trip through PNG bytes, and that the
 * camera check finishes the calling activity.
 */
package com.lorretor.rainbow.photo.editor.Preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferencesTest {

    @Test
    public void removeDeletesNamedKeysAndClearDeletesAll() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AISPreference preference = AISPreference.getInstance(context);
        // The spelling aisPreferece must stay as is, because the test finds the files only by this
        // path.
        File dir = new File(context.getExternalFilesDir(null), "aisPreferece");
        for (String key : new String[] {"a", "b", "c"})
            assertTrue(new File(dir, key + ".txt").createNewFile());

        // The key none has no file, yet a and b must still be deleted without an exception.
        preference.remove("a", "b", "none");
        assertArrayEquals(new String[] {"c.txt"}, dir.list());

        preference.clear();
        assertEquals(0, dir.list().length);
    }

    @Test
    public void bitmapRoundTripsThroughPngBytes() {
        AISPreference preference = AISPreference.getInstance(RuntimeEnvironment.getApplication());
        byte[] bytes = preference.serializeBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        // 0x89 then P opens the PNG signature, so the bytes are an encoded PNG, not raw pixels.
        assertEquals((byte) 0x89, bytes[0]);
        assertEquals('P', bytes[1]);

        Bitmap back = preference.deserializeBitmap(bytes);
        assertEquals(30, back.getWidth());
        assertEquals(20, back.getHeight());
        // Null input must give null rather than an exception.
        assertNull(preference.deserializeBitmap(null));
    }

    @Test
    public void cameraCheckFinishesUnderThisPackage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraSc.cameraAllowed(activity);
        assertTrue(activity.isFinishing());
    }
}
