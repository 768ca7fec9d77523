/*
 * Holds the views of one article row in a category list, finding them by id once so an adapter can
 * bind an image, site logo, title, description and source name. The title keeps its current
 * typeface with bold added, and the article image is given a fixed height.
 */
package cyvolia.studio.doisongphapluat.VideoHolder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Widget.TextViewCustom;

public class DeatailCateHolder extends RecyclerView.ViewHolder {
    public ImageView imageRssItem, imageLogoWeb;
    public TextViewCustom txtTileRssItem, txtDescription, txtSourceWeb;
    public RelativeLayout relaItemCate;


    public DeatailCateHolder(final View view) {
        super(view);
        imageRssItem = view.findViewById(R.id.imgRssItem);
        imageLogoWeb = view.findViewById(R.id.imgLogoWeb);
        txtTileRssItem = view.findViewById(R.id.txtTitleRssItem);
        // Bolding happens here, before txtDescription and the other views are found, so the title
        // must exist in the layout or the constructor fails at this line.
        txtTileRssItem.setTypeface(txtTileRssItem.getTypeface(), Typeface.BOLD);
        txtDescription = view.findViewById(R.id.txtDescription);
        relaItemCate = view.findViewById(R.id.relaItemCate);
        txtSourceWeb = view.findViewById(R.id.txtSourceWeb);

        // Set size
        // The image height comes from height_item_root. The RelativeLayout params mean the image's
        // parent must be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParam_ImageItem = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) view.getContext().getResources().getDimension(R.dimen.height_item_root));
        imageRssItem.setLayoutParams(layoutParam_ImageItem);
    }

}
