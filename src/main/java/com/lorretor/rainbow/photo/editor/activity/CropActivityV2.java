/*
 * Lets the user crop an image passed in as a path or content URI string, then hands the result to
 * the editing screen. onCreate binds the views, wires the ratio presets and buttons, loads the
 * bitmap synchronously and posts a pass that scales it to fit the layout. Saving stores the crop
 * through BaseActivity and passes an EditActivity intent to the ad helper. Closing only finishes.
 * When the screen finishes, onDestroy deletes the source file if the image loaded.
 */
package com.lorretor.rainbow.photo.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorretor.rainbow.photo.editor.R;
import com.lorretor.rainbow.photo.editor.app.Ads;
import com.lorretor.rainbow.photo.editor.constants.Constants;
import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CropActivityV2 extends AppCompatActivity {

    CropImageView iv_cropimage;
    Bitmap origBitmap;
    ImageView btnClose;
    Button btnSave;
    private RelativeLayout ration_free, ration_1_1, ration_3_2, ration_16_9, ration_9_16;
    RelativeLayout main_layout,rl_cropper_layout,rl_cropresize;
    private ImageLoader imageLoader;
    public DisplayImageOptions options = Constants.options;
    private Ads ads;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);
        // Views must be bound, and imageLoader assigned, before the listeners and loader calls
        // below use them.
        initCrop();
        ads=new Ads(getApplicationContext());

        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));


        // The listener must be built before the setOnClickListener calls further down, or those
        // would register null.
        cropListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fixing the ratio first means every preset except free keeps its ratio locked.
                iv_cropimage.setFixedAspectRatio(true);
                switch (view.getId()) {
                    case R.id.rl_ratio_free:
                        iv_cropimage.setFixedAspectRatio(false);
                        break;

                    case R.id.rl_ration_1_1:
                        iv_cropimage.setFixedAspectRatio(true);
                        iv_cropimage.setAspectRatio(1, 1);
                        break;

                    case R.id.rl_ration_3_2:
                        iv_cropimage.setAspectRatio(3, 2);
                        break;

                    case R.id.rl_ration_16_9:
                        iv_cropimage.setAspectRatio(16, 9);
                        break;

                    case R.id.rl_ration_9_16:
                        iv_cropimage.setAspectRatio(9, 16);
                        break;
                }
            }
        };

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing source or an empty crop closes the screen without going to the editor.
                if(origBitmap==null || iv_cropimage.getCroppedImage()==null) {
                    finish();
                    return;
                }
                // An IllegalArgumentException while storing the crop also just closes the screen.
                try {
                    BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                }catch (IllegalArgumentException e){
                    finish();
                    return;
                }
                Intent intent = new Intent(CropActivityV2.this, EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The editor intent goes to the ad helper instead of startActivity, and this
                // screen finishes right after.
                ads.showInterstitial(intent);
                finish();
            }
        });




        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ration_free.setOnClickListener(cropListener);
        ration_1_1.setOnClickListener(cropListener);
        ration_3_2.setOnClickListener(cropListener);
        ration_16_9.setOnClickListener(cropListener);
        ration_9_16.setOnClickListener(cropListener);




            // The extra must be present, since contains is called on it directly.
            String intent_imageuri = getIntent().getStringExtra("imageuri");



        if (intent_imageuri.contains("content")) {
            // loadImageSync blocks until decoding ends, so this runs on the main thread during
            // onCreate.
            origBitmap = imageLoader.loadImageSync(intent_imageuri, options);
        } else {
            origBitmap = imageLoader.loadImageSync("file://" + intent_imageuri, options);
        }


        setCropLayout(origBitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The source file is deleted once the screen that loaded it finishes, so the image then
        // exists only in memory; a recreated screen loads it again, and a file that did not load
        // is kept. For content URIs, this path normally does not exist.
        if (!isFinishing() || origBitmap == null)
            return;
        File file_camera = new File(getIntent().getStringExtra("imageuri"));
        if (file_camera.exists()) {
            if (file_camera.delete()) {
                Log.i("delete_file_camera", "deleted");
            } else {
                Log.i("delete_file_camera", "not deleted");
            }
        }
    }

    /**
     * A null bitmap leaves the crop layout hidden.
     */
    private void setCropLayout(final Bitmap bitmap) {
        if (bitmap != null) {

            // Posting defers the work until main_layout has been measured, so its width and height
            // are real values.
            main_layout.post(new Runnable() {
                @Override
                public void run() {
                    int width = 0;
                    int height = 0;

                    // Fits the bitmap inside the layout and keeps its aspect ratio. Example: a
                    // 1080x1500 layout (0.72) and a 4000x3000 bitmap (1.33) give width 1080
                    // and height 1080*3000/4000=810.
                    float layoutRatio = (main_layout.getWidth() * 1.0f) / main_layout.getHeight();
                    float bitmapRatio = (bitmap.getWidth() * 1.0f) / bitmap.getHeight();
                    // Taller bitmaps fill the height. Example: a 1080x1500 layout (0.72) and a
                    // 1000x2000 bitmap (0.5) give height 1500 and width 1500*1000/2000=750.
                    if (layoutRatio > bitmapRatio) {
                        height = main_layout.getHeight();
                        if (height == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0)
                            finish();
                        // Multiplying before dividing keeps integer precision in the scaled side.
                        width = height * bitmap.getWidth() / bitmap.getHeight();
                    } else {
                        width = main_layout.getWidth();
                        if (width == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0)
                            finish();
                        height = width * bitmap.getHeight() / bitmap.getWidth();
                    }

                    Bitmap resize_bitmap = null;

                    if (width > 0 && height > 0)
                        resize_bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                    else
                        finish();

                    // The resize container gets exactly the scaled size and is centered, so the
                    // crop view lines up with the image.
                    RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(width, height);
                    fl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    rl_cropresize.setLayoutParams(fl);
                    // The crop view receives the scaled copy, not origBitmap, so crops come from
                    // the display-sized image.
                    iv_cropimage.setImageBitmap(resize_bitmap);
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();
                }
            });


        }
    }

    /**
     * Must run after setContentView, because the lookups search the inflated layout.
     */
    public void initCrop() {
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        ration_free = findViewById(R.id.rl_ratio_free);
        ration_1_1 = findViewById(R.id.rl_ration_1_1);
        ration_3_2 = findViewById(R.id.rl_ration_3_2);
        ration_16_9 = findViewById(R.id.rl_ration_16_9);
        ration_9_16 = findViewById(R.id.rl_ration_9_16);
        rl_cropresize= findViewById(R.id.rl_cropresize);
    }

    View.OnClickListener cropListener;


    /**
     * Inserts the bitmap into the media store under the title "Title" and parses the returned
     * string as a URI.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

}
