/*
 * Callback that passes one int value from a seek bar to its listener.
 */
package cyvolia.studio.doisongphapluat.Activity;

public interface OnSeekBar{
    void OnClickSeeBar(int value);
}
