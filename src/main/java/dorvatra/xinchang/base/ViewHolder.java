/*
 * ListView row holder, and also the image loading shared by every adapter here. get reuses a
 * convertView whose tag is a ViewHolder, or inflates and tags a new row. getView caches child
 * lookups per id, and the setters apply text or images and return this. Every image setter goes
 * through loadImage, which resolves the address with imageUrl and loads it with Glide. Square
 * images get a plain centre crop, while circles and rounded corners go through a bitmap target
 * that wraps the result in a RoundedBitmapDrawable.
 */
package dorvatra.xinchang.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import dorvatra.xinchang.R;
import dorvatra.xinchang.constant.Config;

/**
 * ListView 通用 ViewHolder (配合 CommonAdapter)
 */
public class ViewHolder {

    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag links the row view back to this holder, which is how get recognises the row when
        // it is reused.
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个 ViewHolder 对象, 复用 convertView
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A convertView with a tag of another type is not reused, and a new row is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Only the position is refreshed. The cached child views belong to the reused row and are
        // kept.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 通过控件的 id 获取控件, 没有则加入 views
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public ViewHolder setImageResource(int viewId, Integer drawableId) {
        // A null boxed id becomes 0.
        return setImageResource(viewId, drawableId == null ? 0 : drawableId.intValue());
    }

    /**
     * 图片资源 id 以字符串给出
     */
    public ViewHolder setImageResource(int viewId, String drawableId) {
        // A string that is not a whole number is logged and falls back to 0. For example, "12"
        // gives 12 and "abc" gives 0.
        int id = 0;
        try {
            id = Integer.parseInt(drawableId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setImageResource(viewId, id);
    }

    /**
     * 网络图片(相对地址拼上图片服务器地址)
     */
    public ViewHolder setImageFormUrl(int viewId, String url) {
        loadImage((ImageView) getView(viewId), url, R.drawable.nophoto, 0, false);
        return this;
    }

    /**
     * @param isHead 是否头像(圆形, 默认头像)
     */
    public ViewHolder setImageFormUrl(int viewId, String url, boolean isHead) {
        if (isHead) {
            loadImage((ImageView) getView(viewId), url, R.mipmap.icon_userinfo_touxiang, 0, true);
        } else {
            // Images that are not heads use the standard placeholder with square corners.
            setImageFormUrl(viewId, url);
        }
        return this;
    }

    /**
     * @param radius 圆角(dp)
     */
    public ViewHolder setImageFormUrl(int viewId, String url, int radius) {
        loadImage((ImageView) getView(viewId), url, R.drawable.nophoto, radius, false);
        return this;
    }

    public ViewHolder setBigImageFormUrl(int viewId, String url) {
        loadImage((ImageView) getView(viewId), url, R.drawable.nophotobig, 0, false);
        return this;
    }

    public ViewHolder setLongImageFormUrl(int viewId, String url) {
        loadImage((ImageView) getView(viewId), url, R.drawable.nophoto_long, 0, false);
        return this;
    }

    public ViewHolder setStandardImageFormUrl(int viewId, String url) {
        loadImage((ImageView) getView(viewId), url, R.drawable.nophoto, 0, false);
        return this;
    }

    public ViewHolder setShopListItemImageFormUrl(int viewId, String url) {
        loadImage((ImageView) getView(viewId), url, R.drawable.nophoto, 4, false);
        return this;
    }

    /**
     * 图片地址: 相对地址拼上 Config.IMAGE_API_URL
     */
    public static String imageUrl(String url) {
        // A null address stays null instead of becoming the server prefix alone.
        if (url == null) {
            return null;
        }
        // Web addresses starting with http (which also covers https) and local file or /storage
        // paths pass through unchanged. Anything else is treated as relative to the image server;
        // for example, "a/b.jpg" becomes Config.IMAGE_API_URL followed by "a/b.jpg".
        if (url.startsWith("http") || url.startsWith("file") || url.startsWith("/storage")) {
            return url;
        }
        return Config.IMAGE_API_URL + url;
    }

    /**
     * 加载图片
     *
     * @param placeholder 占位图
     * @param radiusDp    圆角, 0 为直角
     * @param circle      是否圆形
     */
    public static void loadImage(final ImageView imageView, String url, int placeholder, final int radiusDp, final boolean circle) {
        Context context = imageView.getContext();
        // Square images skip the bitmap target, and Glide sets its own drawable on the view.
        if (!circle && radiusDp <= 0) {
            Glide.with(context).load(imageUrl(url)).placeholder(placeholder).error(placeholder).centerCrop().into(imageView);
            return;
        }
        // The dp radius is converted to pixels with the screen density. For example, 4dp at
        // density 3.0 gives a radius of 12px.
        final float radius = radiusDp * context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(imageUrl(url)).asBitmap().placeholder(placeholder).error(placeholder).centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wrapping the decoded bitmap draws the circle or rounded corners when it
                        // is displayed, leaving the bitmap itself unchanged.
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        if (circle) {
                            // When circle is true the radius is ignored, so a circle takes
                            // precedence over rounded corners.
                            drawable.setCircular(true);
                        } else {
                            drawable.setCornerRadius(radius);
                        }
                        imageView.setImageDrawable(drawable);
                    }
                });
    }
}
