/*
 * Backs a grid of picked media paths in which a trailing "add" entry stands for the add button
 * while the list is below the maximum size. addList and remove keep that entry at the end and
 * refresh the grid. getView builds one square cell per entry: the add icon for the placeholder, a
 * Glide load of a local file (with a play marker for mp4), or a load of any other path from the
 * image server. The caller's list is held and changed in place, and FileUtil.fileExists decides
 * local versus remote on each call.
 */
package dorvatra.xinchang.image.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.FileUtil;

public class AddPhotoAdapter extends BaseAdapter {
    /**
     * Placeholder entry that stands for the add button. It is matched by string value, so a real
     * path equal to "add" is handled the same way.
     */
    public static final String FLAG_ADD = "add";

    private Context mContext;
    private List<String> mPhotoList;
    private LayoutInflater mLayoutInflater;
    private int horizontalItemCount = 4;
    /**
     * Size limit, placeholder included, below which the placeholder is appended. It defaults to 4,
     * the same as the column count.
     */
    private int mMax_Count = 4;

    public AddPhotoAdapter(Context context, List<String> photoVoList) {
        this.mContext = context;
        this.mPhotoList = photoVoList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 设置最大的图片数量
     */
    public void setMaxCount(int max_Count) {
        this.mMax_Count = max_Count;
    }

    /**
     * 添加一组图片路径
     */
    public void addList(ArrayList<String> list) {
        // Removes the first placeholder before appending, so the placeholder stays last. It comes
        // back only while the size is below the maximum. With max 4, one photo plus the
        // placeholder, and two new paths, the result is three paths plus the placeholder; three
        // new paths give four paths and no placeholder. New paths are not trimmed to the maximum.
        mPhotoList.remove(FLAG_ADD);
        mPhotoList.addAll(list);
        if (mPhotoList.size() < mMax_Count) {
            mPhotoList.add(FLAG_ADD);
        }
        notifyDataSetChanged();
    }

    public boolean isVideo(int position) {
        String picpathstr = mPhotoList.get(position);
        // The match is case-sensitive on the text after the last dot, so "clip.mp4" counts as a
        // video and "clip.MP4" does not.
        return getFileSuffix(picpathstr).equals("mp4");
    }

    /**
     * 根据位置删除图片
     */
    public void remove(int index) {
        mPhotoList.remove(index);
        // The index counts the placeholder too. With max 4 and four photos, removing one leaves
        // three photos plus the placeholder. The contains check keeps the placeholder from being
        // added twice.
        if (mPhotoList.size() < mMax_Count && !mPhotoList.contains(FLAG_ADD)) {
            mPhotoList.add(FLAG_ADD);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取所有图片路径
     */
    public List<String> getAllImgPath() {
        return mPhotoList;
    }

    public List<String> getAlllocalPath() {
        List<String> imgPath = new ArrayList<>();
        for (String path : mPhotoList) {
            if (FileUtil.fileExists(path)) {
                imgPath.add(path);
            }
        }
        return imgPath;
    }

    public int getImgCount() {
        // Leaves out the placeholder, so the result is the number of real media entries.
        return mPhotoList.contains(FLAG_ADD) ? mPhotoList.size() - 1
                : mPhotoList.size();
    }

    public List<String> getAllUrls() {
        List<String> imgPath = new ArrayList<>();
        for (String path : mPhotoList) {
            //排除添加按钮占位项，其余非本地文件的路径视为网络图片路径
            if (!FileUtil.fileExists(path) && !FLAG_ADD.equals(path)) {
                imgPath.add(path);
            }
        }
        return imgPath;
    }

    public boolean isUrlPath(int position) {
        String path = mPhotoList.get(position);
        return !FileUtil.fileExists(path);
    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated and sized on every call, so each cell is bound from scratch.
        convertView = mLayoutInflater.inflate(R.layout.item_published_grida,
                parent, false);
        onMeasureItem(convertView);
        ViewHolder holder = new ViewHolder();
        holder.image = (ImageView) convertView
                .findViewById(R.id.item_grida_image);
        holder.tvTag = (TextView) convertView
                .findViewById(R.id.tv_maintag_img);
        holder.ivDel = (ImageView) convertView
                .findViewById(R.id.delete_markView);
        holder.img_video_lpay = (ImageView) convertView.findViewById(R.id.img_video_lpay);
        convertView.setTag(holder);

        if (mPhotoList.get(position).equals(FLAG_ADD)) {
            holder.image.setImageDrawable(mContext.getResources().getDrawable(
                    R.mipmap.add_photo));
            holder.img_video_lpay.setVisibility(View.GONE);
        } else {
            if (FileUtil.fileExists(mPhotoList.get(position))) {//本地路径

                if (isVideo(position)) {
                    holder.img_video_lpay.setVisibility(View.VISIBLE);
                } else {
                    holder.img_video_lpay.setVisibility(View.GONE);
                }
                Glide.with(mContext).load(new File(mPhotoList.get(position))).placeholder(R.drawable.nophoto).into(holder.image);
            } else {//网络路径
                holder.img_video_lpay.setVisibility(View.GONE);
                // Entries that are not local files are treated as server-relative paths and
                // prefixed with Config.IMAGE_API_URL.
                Glide.with(mContext).load(Config.IMAGE_API_URL + mPhotoList.get(position))
                        .placeholder(R.drawable.nophoto).into(holder.image);
            }
        }
        return convertView;
    }

    private void onMeasureItem(View convertView) {
        // The cast needs the parent to be an AbsListView such as a GridView, whose layout params
        // the inflater attached.
        AbsListView.LayoutParams param = (AbsListView.LayoutParams) convertView
                .getLayoutParams();
        int screenWidth = DisplayUtil.getScreenWidthPx(mContext);
        int rightpadding = DisplayUtil.dip2px(mContext, 10);

        int leftpadding = DisplayUtil.dip2px(mContext, 10);
        int horizontalSpacing = DisplayUtil.dip2px(mContext, 6);

        // Four square columns share the screen width minus 10dp of padding on each side and 6dp
        // between columns. For example, 1080px at 3x density gives (1080 - 60 - 54) / 4 = 241px
        // after integer division.
        int itemWidth = (screenWidth - (rightpadding + leftpadding) - ((horizontalItemCount - 1) * horizontalSpacing))
                / (horizontalItemCount);
        param.width = itemWidth;
        param.height = itemWidth;
        convertView.setLayoutParams(param);
    }


    public class ViewHolder {
        public ImageView image;
        public TextView tvTag;
        public ImageView ivDel;
        public ImageView img_video_lpay;
    }


    /**
     * 获取文件的后缀名
     */
    public String getFileSuffix(String pathandname) {

        int start = pathandname.lastIndexOf(".");

        if (start != -1) {
            // Returns the text after the last dot anywhere in the string, so "/sd/v.mp4" gives
            // "mp4"; with no dot it returns "".
            return pathandname.substring(start + 1, pathandname.length());
        } else {
            return "";
        }

    }

}
