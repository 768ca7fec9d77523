/*
 * Holds the ProgressWheel of a loading row, found by the pwLoadmore id; starting or stopping it is
 * left to the code that binds this holder.
 */
package cyvolia.studio.doisongphapluat.VideoHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Widget.ProgressBar.ProgressWheel;

public class LoadMoreHolder extends RecyclerView.ViewHolder {
    public ProgressWheel progressWheel;

    public LoadMoreHolder(View view) {
        super(view);
        progressWheel = view.findViewById(R.id.pwLoadmore);
    }
}
