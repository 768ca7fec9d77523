/*
 * Callback with no arguments, fired when the reading mode is switched.
 */
package cyvolia.studio.doisongphapluat.Activity;

public interface OnSwitchRegimeRead{
    void OnClick();
}
