/*
 * View holder for ReCommonAdapter rows that caches child lookups. getView searches itemView once
 * per id and keeps the result in mViews. The setters cast that result, apply text, colour or
 * images and return this so calls can be chained. The image setters hand off to
 * ViewHolder.loadImage with a placeholder chosen by image shape.
 */
package dorvatra.xinchang.base;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorvatra.xinchang.R;

/**
 * RecyclerView 通用 ViewHolder (配合 ReCommonAdapter)
 */
public class ReViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public ReViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not in the layout is searched for again on every call, because the stored
        // null reads back as missing.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller uses the result.
        return (T) view;
    }

    public ReViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ReViewHolder setSpannableString(int viewId, SpannableString text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ReViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ReViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * @param isHead 是否头像(圆形)
     */
    public ReViewHolder setImageFormUrl(int viewId, String url, boolean isHead) {
        if (isHead) {
            // Head images are cropped to a circle and use the default avatar as placeholder and
            // error image. Other images use nophoto with square corners.
            ViewHolder.loadImage((ImageView) getView(viewId), url, R.mipmap.icon_userinfo_touxiang, 0, true);
        } else {
            ViewHolder.loadImage((ImageView) getView(viewId), url, R.drawable.nophoto, 0, false);
        }
        return this;
    }

    /**
     * 圆角图片
     */
    public ReViewHolder setRoundImageFormUrl(int viewId, String url) {
        // 4 is the corner radius in dp, which loadImage converts to pixels.
        ViewHolder.loadImage((ImageView) getView(viewId), url, R.drawable.nophoto, 4, false);
        return this;
    }
}
