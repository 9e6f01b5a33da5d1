/*
 * View holder for RecyclerViewAdapter rows. getView finds each child once and caches it in mViews.
 * The chained setters apply text, visibility, bitmaps or images loaded through
 * ViewHolder.loadImage, and return this.
 */
package dorvatra.xinchang.base;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorvatra.xinchang.R;

/**
 * RecyclerView 通用 ViewHolder (配合 RecyclerViewAdapter)
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public RecyclerViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder hideView(int viewId) {
        // GONE also gives up the view's space in the layout, unlike INVISIBLE.
        getView(viewId).setVisibility(View.GONE);
        return this;
    }

    public RecyclerViewHolder inVisibleView(int viewId) {
        // Sets the view to VISIBLE, which undoes hideView.
        getView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    public RecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public RecyclerViewHolder setImageBigFormUrl(int viewId, String url) {
        // Uses the large placeholder and a plain centre crop with no rounding.
        ViewHolder.loadImage((ImageView) getView(viewId), url, R.drawable.nophotobig, 0, false);
        return this;
    }

    /**
     * 圆形图片(头像)
     */
    public RecyclerViewHolder setImageFormUrlRoundImage(int viewId, String url) {
        // Crops to a circle, with the default avatar as placeholder and error image.
        ViewHolder.loadImage((ImageView) getView(viewId), url, R.mipmap.icon_userinfo_touxiang, 0, true);
        return this;
    }
}
