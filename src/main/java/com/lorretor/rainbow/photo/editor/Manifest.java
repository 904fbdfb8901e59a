/*
 * Holds one permission name constant, built on the app package, for code.
 */
package com.lorretor.rainbow.photo.editor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorretor.rainbow.photo.editor.permission.C2D_MESSAGE";
    }
}
