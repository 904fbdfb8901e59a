/*
 * Stores key files in a directory under the app's external files area and converts bitmaps to PNG
 * bytes and back. getInstance sets the shared static context and directory before remove or clear
 * use them.
 */
package com.lorretor.rainbow.photo.editor.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {
    static  File prefFile;
    static   AISPreference aisPreference;
    private static  Context context;
    public AISPreference(Context context){
        this.context=context;
        prefFile=new File(this.context.getExternalFilesDir(null),"aisPreferece");
        prefFile.mkdirs();
    }

    /**
     * Every call replaces the static context and rebuilds the directory path, so the latest
     * caller's context wins; the instance itself is built only once.
     */
    public static AISPreference getInstance(Context context){
AISPreference.context=context;
       if(aisPreference==null)
           aisPreference=new AISPreference(context);
       prefFile=new File(AISPreference.context.getExternalFilesDir(null),"aisPreferece");
        prefFile.mkdirs();
      return  aisPreference;
    }


    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bitmapdata = bos.toByteArray();


        return bitmapdata;
    }

    public Bitmap deserializeBitmap(byte[] bytes) {
        // A null array gives null instead of a decode attempt.
        if (bytes != null)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        return null;
    }

    public void remove(String... keys) {
        for (String key : keys) {
            // Each key maps to key.txt in the directory, and keys with no file are skipped.
            File keyFile=new File(prefFile,key+".txt");

            if(keyFile.exists()){
                keyFile.delete();

            }

        }
    }

    public void clear() {
        File[] files=prefFile.listFiles();
        for (File f:files) {
            f.delete();
        }
    }

}
