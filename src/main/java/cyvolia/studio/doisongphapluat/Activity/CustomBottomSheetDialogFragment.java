/*
 * Shows a bottom sheet that lets the reader change the text zoom and switch reading mode. Both
 * controls take their starting values from Utilities and store every change back through it. After
 * storing, each control calls the callback the host registered through the two setters. Those
 * callbacks are called without null checks, so the host must register both before the user touches
 * either control.
 */
package cyvolia.studio.doisongphapluat.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Utilities.Utilities;

public class CustomBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private SwitchCompat mSwitch;
    private OnSwitchRegimeRead mOnSwitchRegimeRead;
    private OnSeekBar mOnSeekBar;
    SeekBar appCompatSeekBar;
    Utilities utilities;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utilities is created here because onCreate runs before onCreateView, and the view setup
        // reads the stored zoom and reading-mode values.
        utilities=new Utilities(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_content_dialog_bottom_sheet, container, false);
        appCompatSeekBar = view.findViewById(R.id.seekBarSize);
        mSwitch = view.findViewById(R.id.swRegimeRead);
        // The bar runs from 0 to 200, and its starting position is the stored zoom, which may be
        // as low as 90.
        appCompatSeekBar.setMax(200);
        appCompatSeekBar.setProgress(utilities.getSizeTextZoom());
        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Values below 90 are stored as 90, but the thumb stays where it was dragged; for
                // example, a drag to 40 leaves the bar at 40 and stores 90.
                if(progress<90){
                    utilities.setSizeTextZoom(90);
                }else{
                    utilities.setSizeTextZoom(progress);
                }
               // The callback gets the value read back from storage, not the raw progress, so the
               // host sees the clamped 90 rather than 40.
               mOnSeekBar.OnClickSeeBar(utilities.getSizeTextZoom());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSwitch.setChecked(utilities.getRegimeRead());
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // The setting is stored before the host is notified, so the host's handler can
                // read the new mode from Utilities.
                utilities.setRegimeRead(isCheck);

                mOnSwitchRegimeRead.OnClick();
            }
        });
        return view;
    }

    public void setProgressChangedSeekBar(OnSeekBar mOnSeekBar) {
        this.mOnSeekBar = mOnSeekBar;
    }

    public void setOnSwitchRegimeRead(OnSwitchRegimeRead mOnSwitchRegimeRead) {
        this.mOnSwitchRegimeRead = mOnSwitchRegimeRead;
    }
}
