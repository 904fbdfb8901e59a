package com.lorretor.rainbow.photo.editor.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {
    // Loads the whole photo from a file or content URI, with no caching and no display effects.
    public static final DisplayImageOptions options = DisplayImageOptions.createSimple();
}
