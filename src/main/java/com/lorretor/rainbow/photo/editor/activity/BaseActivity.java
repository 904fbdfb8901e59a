/*
 * Shares one cropped bitmap between screens through a static field that the setter writes and
 * subclasses read.
 */
package com.lorretor.rainbow.photo.editor.activity;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the editor's screens; keeps the cropped image for the screen after the crop.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Null until the setter is first called.
     */
    static Bitmap finalCropedImage;

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }
}
