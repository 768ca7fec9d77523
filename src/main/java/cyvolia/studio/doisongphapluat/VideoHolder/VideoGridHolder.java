/*
 * Holds the thumbnail, title and container of one video cell in a grid. The title is made bold on
 * its existing typeface. The thumbnail fills the width at the fixed heght_item_deatailVideo
 * height, set with LinearLayout params, so its parent is expected to be a LinearLayout.
 */
package cyvolia.studio.doisongphapluat.VideoHolder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvolia.studio.doisongphapluat.R;

public class VideoGridHolder extends RecyclerView.ViewHolder {
    public ImageView imageRssItem;
    public TextView txtTileRssItem;
    public LinearLayout lineItemVideo;

    public VideoGridHolder(final View view) {
        super(view);
        imageRssItem = view.findViewById(R.id.imgRssItemGrid);
        txtTileRssItem = view.findViewById(R.id.txtTitleRssItemGrid);
        txtTileRssItem.setTypeface(txtTileRssItem.getTypeface(), Typeface.BOLD);
        lineItemVideo = view.findViewById(R.id.lineItemVideo);

        // Set size
        LinearLayout.LayoutParams layoutParam_ImageItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) view.getContext().getResources().getDimension(R.dimen.heght_item_deatailVideo));
        // The float pixel size is cast to int, dropping any fraction: 180.6 px becomes 180.
        imageRssItem.setLayoutParams(layoutParam_ImageItem);
    }

}
