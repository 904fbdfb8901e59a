/*
 * Builds its whole view in code: a single ImageView as content, showing whatever bitmap the shared
 * static field holds when the screen is created.
 */
package com.lorretor.rainbow.photo.editor.activity;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * The screen opened after the crop; shows the cropped image.
 */
public class EditActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // If nothing was stored yet the field is null and the view stays empty.
        imageView.setImageBitmap(finalCropedImage);
        setContentView(imageView);
    }
}
