/*
 * Holds one shared set of image-loader display options, built once when the class loads.
 */
package com.lorretor.rainbow.photo.editor.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {
    // Loads the whole photo from a file or content URI, sampled down by powers of two where it is
    // larger than the screen; nothing is cached.
    public static final DisplayImageOptions options = DisplayImageOptions.createSimple();
}
