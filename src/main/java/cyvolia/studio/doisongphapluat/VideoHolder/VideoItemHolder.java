/*
 * Holds the card, bold label and next icon of one video entry row. The constructor makes the label
 * bold on its current typeface and replaces the card's layout params. The card then fills the
 * width, wraps its height and takes the same ItemMain margins as the home feed's lead card.
 */
package cyvolia.studio.doisongphapluat.VideoHolder;

import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Widget.TextViewCustom;

public class VideoItemHolder extends RecyclerView.ViewHolder {
    public TextViewCustom txtXemVideo;
    public ImageView imgIconNext;
    public CardView cardView;

    public VideoItemHolder(final View view) {
        super(view);
        cardView = view.findViewById(R.id.cvItemVideoMain);
        txtXemVideo = view.findViewById(R.id.txtXemVideo);
        txtXemVideo.setTypeface(txtXemVideo.getTypeface(), Typeface.BOLD);
        imgIconNext = view.findViewById(R.id.imgIconNext);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) view.getContext().getResources().getDimension(R.dimen.marginLeft_ItemMain),
                (int) view.getContext().getResources().getDimension(R.dimen.marginTop_ItemMain),
                (int) view.getContext().getResources().getDimension(R.dimen.marginRight_ItemMain),
                (int) view.getContext().getResources().getDimension(R.dimen.marginBottom_ItemMain));

        // Setting these params discards any width, height or margins the card had from XML, so
        // changes to its spacing must go in the ItemMain dimensions.
        cardView.setLayoutParams(layoutParams);

    }

}
