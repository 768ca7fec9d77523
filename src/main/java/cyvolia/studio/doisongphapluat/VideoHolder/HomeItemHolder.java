/*
 * Holds the views of one home feed block: a header with a category name and a more link, a large
 * lead article card, and three smaller child article cards. The constructor finds each view by id
 * once, then fixes sizes from dimensions: the lead image gets height_item_root, each child image
 * gets height_item_child, and the lead card takes the ItemMain margins. Titles and the category
 * heading are made bold through setBoldText, so those views must exist in the inflated layout
 * before that helper runs on them.
 */
package cyvolia.studio.doisongphapluat.VideoHolder;

import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cyvolia.studio.doisongphapluat.R;
import cyvolia.studio.doisongphapluat.Widget.TextViewCustom;

public class HomeItemHolder extends RecyclerView.ViewHolder {
    public ImageView imgHomeRoot, imgHomeChild1, imgHomeChild2, imgHomeChild3, imgLogoWeb;
    public TextViewCustom txtTitleHomeRoot, txtTitleHomeChild1, txtTitleHomeChild2, txtTitleHomeChild3, txtSourceWeb, txtTimePublish,
            txtXemThem, txtDescriptionHomeRoot, txtHeadCate;
    public RelativeLayout relaHeaderItemMain;
    public CardView cvItemMainRoot, cvItemChild1, cvItemChild2, cvItemChild3;

    public HomeItemHolder(View view) {
        super(view);
        relaHeaderItemMain = view.findViewById(R.id.relaHeaderItemMain);
        cvItemMainRoot = view.findViewById(R.id.cvItemMainRoot);
        cvItemChild1 = view.findViewById(R.id.cvItemChild1);
        cvItemChild2 = view.findViewById(R.id.cvItemChild2);
        cvItemChild3 = view.findViewById(R.id.cvItemChild3);

        // anh root
        imgHomeRoot = view.findViewById(R.id.imgHomeRoot);

        LinearLayout.LayoutParams layoutParam_ImageMainRoot = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) view.getContext().getResources().getDimension(R.dimen.height_item_root));
        imgHomeRoot.setLayoutParams(layoutParam_ImageMainRoot);

        // The lead card fills the width and wraps its content in height, so code sets only its
        // margins. The RelativeLayout params mean its parent is expected to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParam_ItemMainRoot = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam_ItemMainRoot.setMargins((int) view.getContext().getResources().getDimension(R.dimen.marginLeft_ItemMain),
                (int) view.getContext().getResources().getDimension(R.dimen.marginTop_ItemMain),
                (int) view.getContext().getResources().getDimension(R.dimen.marginRight_ItemMain),
                (int) view.getContext().getResources().getDimension(R.dimen.marginBottom_ItemMain));
        cvItemMainRoot.setLayoutParams(layoutParam_ItemMainRoot);

        // tieu de
        txtSourceWeb = view.findViewById(R.id.txtSourceWeb);

        txtTitleHomeRoot = view.findViewById(R.id.txtTitleHomeRoot);
        txtTimePublish = view.findViewById(R.id.txtTimePublish);
        txtXemThem = view.findViewById(R.id.txtXemThem);
        // The lead title is made bold right after lookup, while the description below keeps its
        // normal weight.
        setBoldText(txtTitleHomeRoot);

        // Mo ta
        txtDescriptionHomeRoot = view.findViewById(R.id.txtDescriptionHomeRoot);

        // the loai
        txtHeadCate = view.findViewById(R.id.txtHeadCate);
        setBoldText(txtHeadCate);

        // noi dung
        imgLogoWeb = view.findViewById(R.id.imgLogoWeb);
        imgHomeChild1 = view.findViewById(R.id.imgHomeChild1);
        imgHomeChild2 = view.findViewById(R.id.imgHomeChild2);
        imgHomeChild3 = view.findViewById(R.id.imgHomeChild3);

        // One params object is shared by all three child images, so any later change to it resizes
        // all three together.
        LinearLayout.LayoutParams layoutParamsImageChild = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) view.getContext().getResources().getDimension(R.dimen.height_item_child));
        imgHomeChild1.setLayoutParams(layoutParamsImageChild);
        imgHomeChild2.setLayoutParams(layoutParamsImageChild);
        imgHomeChild3.setLayoutParams(layoutParamsImageChild);

        txtTitleHomeChild1 = view.findViewById(R.id.txtTitleHomeChild1);
        setBoldText(txtTitleHomeChild1);

        txtTitleHomeChild2 = view.findViewById(R.id.txtTitleHomeChild2);
        setBoldText(txtTitleHomeChild2);

        txtTitleHomeChild3 = view.findViewById(R.id.txtTitleHomeChild3);
        setBoldText(txtTitleHomeChild3);
    }

    /**
     * Passes the view's current typeface back with the BOLD style, so the font family set on the
     * TextViewCustom is kept and only the weight changes; a null view here throws.
     */
    private void setBoldText(TextViewCustom textViewCustom) {
        textViewCustom.setTypeface(textViewCustom.getTypeface(), Typeface.BOLD);
    }

}
