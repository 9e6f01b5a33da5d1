/*
 * Shows local videos in a grid and lets the user pick one of them. Each bind loads the thumbnail
 * from the video's file path with Glide, copies the model's check flag into the checkbox and the
 * mask, and sizes the image and mask to a square a third of the screen wide. A click on a row
 * clears the flag at oldPosition, sets it on the clicked model, records that position and rebinds
 * every row. The selection therefore lives in the shared list's models, and getSelectVideoPath
 * reads it back through oldPosition.
 */
package dorvatra.xinchang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.model.VideoInfoModel;
import dorvatra.xinchang.utils.DisplayUtil;

/**技能视频Adapter
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    /**
     * Shared with the caller; the selection flags are written into these models, so the caller's
     * list sees them too.
     */
    private List<VideoInfoModel> mVideoInfo;
    /**
     * Keys are read as list positions by getSelectVidePath; the values are not read there.
     */
    private SparseArray<Integer> mSelectCount = new SparseArray<>();
    private static final int SLECT_MAX_COUNT=1;//最大选择数量
    //保存上一次点击的position
    private int oldPosition = -1;

    public VideoListAdapter(List<VideoInfoModel> videoInfo) {
        this.mVideoInfo = videoInfo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_video_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoInfoModel videoInfo = mVideoInfo.get(position);
        Glide.with(holder.img_view.getContext())
                .load(new File(videoInfo.getPath()))
                .placeholder(R.drawable.nophoto)
                .centerCrop()
                .into(holder.img_view);
        // The checkbox and the mask both follow the model flag, so a recycled holder never keeps
        // the state of the row it showed before.
        holder.cb_video.setChecked(videoInfo.isCheck());
        holder.tv_video_time.setText(videoInfo.getTime());
        isShowMask(holder.mask, videoInfo.isCheck());
        measureItem(holder.img_view.getContext(), holder.img_view,holder.mask);
    }
    /**获取选中的视频路径列表
     */
    public List<String> getSelectVidePath() {
        List<String> paths = new ArrayList<>();
        int index = 0;
        // Each key is taken as an index into mVideoInfo, giving one path per key in ascending key
        // order; an empty array gives an empty list.
        for (int i = 0; i < mSelectCount.size(); i++) {
            index = mSelectCount.keyAt(i);
            paths.add(mVideoInfo.get(index).getPath());
        }
        return paths;
    }
    /**获取选中的视频路径，未选中时返回null
     */
    public String getSelectVideoPath() {
        // -1 means no row has been clicked yet.
        if (oldPosition != -1) {
            return mVideoInfo.get(oldPosition).getPath();
        }
        return null;
    }

    /**
     * 动态设置是否显示遮罩
     *
     * @param view   遮罩View
     * @param isShow 是否显示
     */
    public void isShowMask(View view, boolean isShow) {
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    private void measureItem(Context context, View imgView,View mask) {
        //动态设置ImageView的高度,itamLayout的左右边距为2
        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        // Side of a square cell is the screen width minus two 2dp margins, split in three with
        // integer division; for a 1080px screen where dip2px gives 6, (1080 - 12) / 3 = 356.
        int ItemWH = (DisplayUtil.getScreenWidthPx(context) - DisplayUtil.dip2px(context, 2) * 2) / 3;
        layoutParams.width = ItemWH;
        layoutParams.height = ItemWH;
        imgView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params = mask.getLayoutParams();
        params.width=ItemWH;
        params.height=ItemWH;
        mask.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return mVideoInfo.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_view;//视频缩略图
        CheckBox cb_video;//选择视频
        TextView tv_video_time;//视频时长
        View mask;//点击视频的遮罩
        public ViewHolder(View itemView) {
            super(itemView);
            img_view = (ImageView) itemView.findViewById(R.id.img_video);
            cb_video = (CheckBox) itemView.findViewById(R.id.cbox_video);
            tv_video_time = (TextView) itemView.findViewById(R.id.tv_video_time);
            mask = itemView.findViewById(R.id.v_mask);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 单选：取消上一次的选中，选中当前项
                    if (oldPosition != -1) {
                        mVideoInfo.get(oldPosition).setCheck(false);
                    }
                    // getLayoutPosition is read at click time, not captured at bind, so the index
                    // matches the row as it is laid out now; clicking the selected row again
                    // leaves it selected.
                    mVideoInfo.get(getLayoutPosition()).setCheck(true);
                    oldPosition = getLayoutPosition();
                    // A full refresh is needed because two rows change: the old one loses its
                    // checkbox and mask and the new one gains them.
                    notifyDataSetChanged();
                }
            });
        }
    }

}
