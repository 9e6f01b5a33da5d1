/*
 * Feeds album rows to a list widget, showing each album's name, its image count and its first path
 * as the cover. Rows reuse convertView, so every field is set again on each bind.
 */
package dorvatra.xinchang.image.photo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import dorvatra.xinchang.R;

/**
 * 相册列表：封面、相册名和图片数
 */
public class ImageBucketAdapter extends BaseAdapter {
    private Activity act;
    private List<ImageBucket> dataList;

    public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
        this.act = act;
        dataList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_image_bucket, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.image_bucket_cover);
        TextView name = (TextView) convertView.findViewById(R.id.tv_bucket_name);
        TextView count = (TextView) convertView.findViewById(R.id.tv_bucket_count);
        ImageBucket item = dataList.get(position);
        name.setText(item.bucketName);
        // The text comes from the count field, not from the list size, followed by a unit word.
        count.setText(item.count + "张");
        // The first path is the cover. With the media query's sort, that is the album's newest
        // image.
        if (item.imageList.size() > 0) {
            Glide.with(act).load(new File(item.imageList.get(0))).placeholder(R.mipmap.nophoto).centerCrop().into(iv);
        } else {
            // The placeholder is set explicitly so that a recycled row does not keep another
            // album's cover.
            iv.setImageResource(R.mipmap.nophoto);
        }
        return convertView;
    }
}
