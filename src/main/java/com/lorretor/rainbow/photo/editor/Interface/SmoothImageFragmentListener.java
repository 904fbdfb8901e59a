/*
 * Callbacks for white and smooth value changes and edit start and end.
 */
package com.lorretor.rainbow.photo.editor.Interface;

public interface SmoothImageFragmentListener {

    void onWhiteChanged(float white);

    void onEditStarted();

    void OnEditCompleted();

    void onSmoothChanged(float smooth);
}
