/*
 * Shows picked images as a horizontal, reorderable strip that ends with an "add" tile, and keeps
 * their paths in mPath, which MyPictureAdapter reads directly. New images enter through add/adds,
 * which compress first, or through addUrl, which inserts at once. Each change to the list is
 * followed by adapter notifications that also rebind the add tile, so the tile hides at maxCount.
 * Tapping an image opens a delete/view popup. A long press starts a manual drag through the
 * ItemTouchHelper built in setItemTouchListener.
 */
package dorvatra.xinchang.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.FileUtil;
import dorvatra.xinchang.utils.NotNull;

/**
 * 可拖拽多图添加控件
 */
public class AddPictureView extends LinearLayout {

    /**
     * Created only when the context is an Activity; the add tile uses it to pick images when no
     * onAddPictureListener is set.
     */
    private CustomPhotoSelectedDialog psDialog;
    /**
     * Ordered image paths, each either a local file or a server-relative path. Adapter position i
     * shows mPath[i], and position mPath.size() is the add tile. Entries may be null: binding
     * skips them and deleting just drops them.
     */
    private List<String> mPath = new ArrayList<>();
    /**
     * The add tile is hidden when mPath.size() equals this value, and maxCount - mPath.size() is
     * the number of remaining slots sent to the picker.
     */
    private int maxCount = 9;
    private static final int IMAGE_TYPE = 1;
    private static final int ADD_TYPE = 2;

    private ItemTouchHelper mTouchHelper;
    /**
     * Read on every long press. disableDrag clears it, and no method here sets it back to true.
     */
    private boolean isTouchDrag = true;
    /**
     * When NotNull.isNotNull accepts it, this list replaces mPath as the URL list sent to the
     * full-screen viewer.
     */
    private List<String> mHighImage = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private TextView tv_add_hint;
    private RecyclerView mRecycleView;
    private MyPictureAdapter mMyPictureAdapter;
    private onDeleteCallBack mDeleteCallBack;
    private onAddPictureListener mOnAddPictureListener;

    public AddPictureView(Context context){
        this(context, null);
    }

    public AddPictureView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view before the lookups, and mRecycleView must be found
     * before the adapter is set and before setItemTouchListener attaches to it.
     */
    public AddPictureView(final Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        if(context instanceof Activity)
            psDialog = new CustomPhotoSelectedDialog(context); //非Activity无法使用
        mLayoutInflater = LayoutInflater.from(context);
        LayoutInflater.from(context).inflate(R.layout.view_add_picture_layout,this,true);
        mRecycleView = (RecyclerView) findViewById(R.id.recycle);
        tv_add_hint = (TextView) findViewById(R.id.tv_add_hint);
        mRecycleView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        mMyPictureAdapter = new MyPictureAdapter();
        mRecycleView.setAdapter(mMyPictureAdapter);
        //添加需要可拖拽事件
        setItemTouchListener();
    }

    /**
     * Rewrites the hint with the drag wording, so calling it after disableDrag brings that wording
     * back.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        if(tv_add_hint != null)
            setHint("可按住左右拖动,至少1张,最多"+maxCount+"张");
    }

    //设置高清图,点击查看大图时
    public void setHighImage(List<String> hImage){
        // Keeps the given list reference as is.
        this.mHighImage = hImage;
    }

    public void disableDrag(){
        isTouchDrag = false;
        setHint("至少1张,最多"+maxCount+"张");
    }

    public void setDeleteCallBack(onDeleteCallBack mDeleteCallBack) {
        this.mDeleteCallBack = mDeleteCallBack;
    }

    public void setOnAddPictureListener(onAddPictureListener listener){
        this.mOnAddPictureListener = listener;
    }

    public void setHint(String str){
        tv_add_hint.setText(str);
    }

    /**
     * Returns the live list. Edits made through it reach the adapter without any notification.
     */
    public List<String> getPaths(){
        return mPath;
    }

    //返回所有本地图片路径,排除网络地址
    public List<String> getAllLocalPath(){
        // Keeps only entries for which FileUtil.fileExists is true. For example, a local file that
        // exists plus a server path yields just the local file.
        List<String> img_path = new ArrayList<>();
        for(String path:mPath){
            if(path != null && FileUtil.fileExists(path))
                img_path.add(path);
        }
        return img_path;
    }

    /**
     * Deletes the file on disk, if one exists at that path, before dropping the entry, so the
     * image is gone for good and not just hidden.
     */
    public void remove(int position){
        if(mPath.get(position) != null)
            deleteFile(mPath.get(position));
        notifyItemRemoved(position);
    }

    //移除项目并刷新
    public void notifyItemRemoved(int position){
        // Drops only the list entry and touches no file.
        mPath.remove(position);
        mMyPictureAdapter.notifyItemRemoved(position);
        // Rebinds every remaining item and the add tile. For example, with 9 of 9 images, removing
        // one leaves 8, and the range 0..9 shows the add tile again.
        mMyPictureAdapter.notifyItemRangeChanged(0,mPath.size()+1);
    }

    //删除图片文件
    private void deleteFile(String filepath){
        File file = new File(filepath);
        if(file.exists())
            file.delete();
    }

    public void addUrl(List<String> url_list){
        mPath.addAll(url_list);
        // Inserts straight away without compression or a maxCount check. For example, 7 existing
        // paths plus 2 URLs insert 2 items at 7, then rebind position 9, the add tile, which hides
        // if maxCount is 9.
        mMyPictureAdapter.notifyItemRangeInserted(mPath.size() - url_list.size(), url_list.size());
        mMyPictureAdapter.notifyItemChanged(mPath.size());
    }

    //添加一张,会对图片进行压缩,并回调至mPath列表
    public void add(String img_path){
        // A null path is ignored. Otherwise the image is compressed first, and only the first
        // compressed path from the callback is stored.
        if(img_path != null){
            BitmapUtils.compressorPic(img_path, new BitmapUtils.onCompressImageCall(){
                @Override
                public void onComplete(List<String> path) {
                    mPath.add(path.get(0));
                    // Notifications go through post(), so they run on this view's UI thread
                    // whichever thread delivers the callback.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mMyPictureAdapter.notifyItemInserted(mPath.size() - 1);
                            // Rebinds everything, including the add tile, so its visibility
                            // follows the new size.
                            mMyPictureAdapter.notifyItemRangeChanged(0, mMyPictureAdapter.getItemCount());
                        }
                    });
                }

                @Override
                public void onFail() {
                }
            });

        }
    }

    //添加多张,会对图片进行压缩,并回调至mPath列表
    public void adds(List<String> img_path){
        // Returns before compressing when there is nothing to add.
        if(img_path == null || img_path.size() == 0)
            return;
        BitmapUtils.compressorPic(img_path, new BitmapUtils.onCompressImageCall(){
            @Override
            public void onComplete(List<String> path) {
                mPath.addAll(path);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The range starts at the first new index, e.g. 3 old plus 2 new paths
                        // inserts 2 items at 3; the add tile is then rebound.
                        mMyPictureAdapter.notifyItemRangeInserted(mPath.size() - path.size(), path.size());
                        mMyPictureAdapter.notifyItemChanged(mPath.size());
                    }
                });
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Lists mPath followed by one trailing add tile, and has exactly two view types.
     */
    private class MyPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType){
                case IMAGE_TYPE:
                    MyPictureViewHolder mPictureViewHolder = new MyPictureViewHolder(
                            mLayoutInflater.inflate(R.layout.item_image_layout,parent,false));
                    viewHolder = mPictureViewHolder;
                    break;
                case ADD_TYPE:
                    viewHolder = new MyAddViewHolder(
                            mLayoutInflater.inflate(R.layout.item_add_layout,parent,false));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)){
                case IMAGE_TYPE:
                    MyPictureViewHolder mPictureViewHolder = (MyPictureViewHolder) holder;
                    if(mPath.get(position) != null){
                        // An existing local file is loaded from disk. Any other value is treated
                        // as a server path and appended to Config.IMAGE_API_URL.
                        if(FileUtil.fileExists(mPath.get(position)))
                            Glide.with(getContext()).load(new File(mPath.get(position))).
                                    placeholder(R.drawable.nophoto).into(mPictureViewHolder.iv_image);
                        else
                            Glide.with(getContext()).load(Config.IMAGE_API_URL + mPath.get(position)).
                                    placeholder(R.drawable.nophoto).into(mPictureViewHolder.iv_image);
                    }
                    break;
                case ADD_TYPE:
                    MyAddViewHolder mAddViewHolder = (MyAddViewHolder) holder;
                    // The add tile is rebound after each change made through this class, so this
                    // check runs again whenever the count changes.
                    if(maxCount == mPath.size()){ //当达到最大数量隐藏添加入口
                        mAddViewHolder.iv_add_view.setVisibility(GONE);
                    }else{
                        mAddViewHolder.iv_add_view.setVisibility(VISIBLE);
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mPath.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the add tile. For example, 3 paths give images at 0 to 2
            // and the add tile at 3.
            return position == getItemCount() - 1 ? ADD_TYPE : IMAGE_TYPE;
        }

        //当项目被拖动至某位置
        public void onItemMove(int fromPosition, int toPosition){
            //移动数据
            Collections.swap(mPath, fromPosition, toPosition);
            //移动接口
            notifyItemMoved(fromPosition, toPosition);
        }

        /**
         * Holder for the trailing add tile. A click asks for the number of free slots, such as 9 -
         * 4 = 5.
         */
        class MyAddViewHolder extends RecyclerView.ViewHolder implements OnClickListener{
            ImageView iv_add_view;
            public MyAddViewHolder(View itemView) {
                super(itemView);
                iv_add_view = (ImageView) itemView.findViewById(R.id.iv_add_view);
                iv_add_view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if(mOnAddPictureListener != null){
                    // A registered listener takes over picking completely, and psDialog is used
                    // only when none is set.
                    mOnAddPictureListener.onClick(maxCount - mPath.size());
                }else{
                    psDialog.showImagePickDialog();
                    psDialog.setSelect_cphotos(maxCount - mPath.size());
                }
            }
        }

        class MyPictureViewHolder extends RecyclerView.ViewHolder implements OnClickListener{
            ImageView iv_image;
            MyPictureViewHolder(View itemView) {
                super(itemView);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_image.setOnClickListener(this);
                // Drag starts here by hand, because isLongPressDragEnabled returns false. An 80 ms
                // vibration signals it, and returning true consumes the long press.
                iv_image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if(isTouchDrag){
                            mTouchHelper.startDrag(MyPictureViewHolder.this);
                            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(80);
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onClick(View view) {
                // Popup index 0 deletes and index 1 opens the viewer, matching the order of the
                // item texts.
                BottomPopupOption mBottomPopupOption = new BottomPopupOption(getContext());
                mBottomPopupOption.setItemText("删除照片", "查看大图");
                mBottomPopupOption.setColors(Color.parseColor("#FA5248"), Color.parseColor("#3E8FF3"));
                mBottomPopupOption.showPopupWindow();
                mBottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position){
                            case 0:
                                //删除照片
                                if(getLayoutPosition() < 0)
                                    return;
                                // An existing local file is removed along with its entry. A server
                                // path is only reported to mDeleteCallBack and stays in mPath
                                // until the owner removes it, for example with notifyItemRemoved.
                                // A null entry is simply removed.
                                if(mPath.get(getLayoutPosition()) != null) {
                                    if (FileUtil.fileExists(mPath.get(getLayoutPosition())))
                                        remove(getLayoutPosition());
                                    else if(mDeleteCallBack != null) mDeleteCallBack.delete(getLayoutPosition());
                                }else remove(getLayoutPosition());
                                break;
                            case 1:
                                //查看大图
                                Intent i = new Intent(getContext(), PhotoViewPagerActivity.class);
                                // The position is an index into whichever list is sent as "urls",
                                // so mHighImage has to follow mPath's order.
                                i.putExtra("position",getLayoutPosition());
                                if(NotNull.isNotNull(mHighImage))
                                    i.putStringArrayListExtra("urls", (ArrayList<String>) mHighImage);
                                else
                                    i.putStringArrayListExtra("urls", (ArrayList<String>) mPath);
                                getContext().startActivity(i);
                                break;
                        }
                    }
                });
            }
        }
    }

    public interface onDeleteCallBack{
        void delete(int position);
    }

    public interface onAddPictureListener{
        void onClick(int selectImageCount);
    }

    /**
     * Called from the constructor. mTouchHelper must exist before any long press calls startDrag
     * on it.
     */
    public void setItemTouchListener(){
        mTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Horizontal moves only, matching the horizontal LinearLayoutManager.
                int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//设置拖拽方向,左右拖拽
                // ACTION_STATE_IDLE is 0, so no swipe direction is enabled.
                int swipeFlags = ItemTouchHelper.ACTION_STATE_IDLE;//不支持侧滑
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Dropping onto the add tile is ignored, so the tile stays last and mPath indexes
                // stay aligned with positions. Swapping with a neighbour keeps the data and the
                // view order in step during the drag.
                if(! (target instanceof MyPictureAdapter.MyAddViewHolder))
                    mMyPictureAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;//允许拖拽
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                //不需要侧滑关闭
            }
        });

        // Attaching binds the helper to the strip's touch events, and after that startDrag works.
        mTouchHelper.attachToRecyclerView(mRecycleView);
    }
}
