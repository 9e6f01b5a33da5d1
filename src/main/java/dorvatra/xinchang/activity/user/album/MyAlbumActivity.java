/*
 * Shows the user's album as a three-column grid of square thumbnails whose last cell is an
 * add-photo tile. An AlbumPresenter loads, uploads and deletes photos and calls back into this
 * activity through IAlbumView. photoVoList is the one list the adapter reads, so every refresh
 * mutates it in place and then notifies the adapter. The right title button toggles edit mode, in
 * which taps select photos, a select-all box and delete bar appear, and the title shows text from
 * the presenter; outside edit mode a tap opens the full-size viewer. Picker and camera results
 * arrive in onActivityResult and are uploaded, after which the list is reloaded.
 */
package dorvatra.xinchang.activity.user.album;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.user.album.presenter.AlbumPresenter;
import dorvatra.xinchang.activity.user.album.view.IAlbumView;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.DividerGridItemDecoration;
import dorvatra.xinchang.customview.MyItemAnimator;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;
import dorvatra.xinchang.model.AppUserPhotoVo;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

public class MyAlbumActivity extends BaseActivity implements IAlbumView, RecyclerViewOnItemClickListener {

    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.cbox_delete_all)
    CheckBox cboxDeleteAll;
    @Bind(R.id.photo_bottom_layout)
    LinearLayout photo_bottom_layout;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;

    private AlbumPresenter mAlbumPresenter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled rather than replaced;
     * the code treats its last entry as the add-photo tile, not a photo.
     */
    private List<AppUserPhotoVo> photoVoList = new ArrayList<>();
    private RecyclerViewAdapter<AppUserPhotoVo> mRecyclerViewAdapter;
    /**
     * Upper limit of photos; the picker is told how many slots remain below it.
     */
    private static final int MAX_COUNT = 9;
    /**
     * True in edit mode: cells show checkboxes, taps toggle selection instead of opening the
     * viewer, and reloads refresh the selection title.
     */
    private boolean isEdit;
    /** 为true时代码设置全选框状态，忽略其回调 */
    private boolean isCboxDeleteAll = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_album_layout;
    }

    @Override
    protected void initView() {
        // Three columns, vertical; onMeasure sizes each cell to a third of the screen width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        //设置布局管理器
        recycler_view.setLayoutManager(layoutManager);
        //添加分割线
        recycler_view.addItemDecoration(new DividerGridItemDecoration(this));
        recycler_view.setItemAnimator(new MyItemAnimator());
        // The first load starts here; the presenter reports back through the IAlbumView callbacks
        // below.
        mAlbumPresenter = new AlbumPresenter(this);
        mAlbumPresenter.getData();

    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        cboxDeleteAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes made by code while isCboxDeleteAll is true, so syncing the box
                // from item state does not push that state back onto every item.
                if (!isCboxDeleteAll) {
                    // Stops before the last entry so the add-photo tile is never marked; with 4
                    // entries, indices 0 to 2 change.
                    for (int i = 0; i < photoVoList.size() - 1; i++) {
                        photoVoList.get(i).setIsChecked(isChecked);
                    }
                    mRecyclerViewAdapter.notifyDataSetChanged();
                    mAlbumPresenter.updateSelectCount(photoVoList);
                }
            }
        });
    }

    @Override
    public void setData(List<AppUserPhotoVo> list) {
        // Ignores results that arrive after the activity has begun finishing.
        if (!isFinishing()) {
            photoVoList.clear();
            photoVoList.addAll(list);
            // The adapter is built once on the first result; later results only notify it, since
            // it reads the same list.
            if (mRecyclerViewAdapter == null) {
                mRecyclerViewAdapter = new RecyclerViewAdapter<AppUserPhotoVo>(this, photoVoList, R.layout.gridview_item_photo) {
                    @Override
                    public void convert(RecyclerViewHolder holder, AppUserPhotoVo item) {

                        // Ten entries means nine photos plus the tile, the MAX_COUNT limit, so the
                        // tile's image gets hideView to stop further adds.
                        if (photoVoList.size() == 10 && holder.getLayoutPosition() == photoVoList.size() - 1) {
                            holder.hideView(R.id.img_photo_pic);
                        } else {
                            holder.inVisibleView(R.id.img_photo_pic);
                        }

                        // Position, not item content, decides the tile: the last cell gets the
                        // local add_photo bitmap, the others load their thumbnail from
                        // Config.IMAGE_API_URL plus the thumb path.
                        if (holder.getLayoutPosition() == photoVoList.size() - 1) {
                            holder.setImageBitmap(R.id.img_photo_pic, BitmapFactory.decodeResource(context.getResources(),R.mipmap.add_photo));
                        } else {
                            Glide.with(context)
                                    .load(Config.IMAGE_API_URL + item.getThumbImg())
                                    .dontAnimate()
                                    .dontTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.nophoto)
                                    .placeholder(R.drawable.nophoto)
                                    .into((ImageView) holder.getView(R.id.img_photo_pic));
                        }
                        if (isEdit && holder.getLayoutPosition() != photoVoList.size() - 1) {
                            holder.inVisibleView(R.id.cbox_photo);
                        } else {
                            holder.hideView(R.id.cbox_photo);
                        }

                        // The checkbox mirrors item.isChecked on every bind so selection survives
                        // view recycling; selection itself changes through OnRecycleItemClick and
                        // the select-all box.
                        CheckBox checkBox = holder.getView(R.id.cbox_photo);
                        checkBox.setChecked(item.isChecked());
                        onMeasure(holder.getView(R.id.img_photo_pic));
                    }
                };
                recycler_view.setAdapter(mRecyclerViewAdapter);
                mRecyclerViewAdapter.setOnItemClickListener(this);
            } else {
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
            loading_layout.setVisibility(View.GONE);
            // After a reload in edit mode the selection title is recomputed from the new list.
            if (isEdit) mAlbumPresenter.updateSelectCount(photoVoList);
        }
    }

    private void onMeasure(View v) {

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(//
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Subtracts four 4dp gaps and divides by three columns; on a 1080px screen at density 3,
        // (1080 - 12 * 4) / 3 = 344px, used for both sides so cells are square.
        int width = (DisplayUtil.getScreenWidthPx(this) - DisplayUtil.dip2px(this, 4) * 4) / 3;
        lp.width = width;
        lp.height = width;
        v.setLayoutParams(lp);
    }

    @Override
    public void showFailInfo(String info) {
        ToastUtil.showLong(this, info);
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void loadStart(String msg) {
        // The loading dialog cannot be cancelled by the user; the upload and delete callbacks
        // dismiss it.
        ProgressDialogUtil.createLoadingDialog(this, msg).setCancelable(false);
    }

    @Override
    public void uploadComplete() {
        ProgressDialogUtil.dismissProgressDialog();
        // Reloads from the presenter so new photos appear; setData refills the shared list.
        mAlbumPresenter.getData();
        // Only logs which thread this callback ran on; behaviour is the same either way.
        if (Looper.getMainLooper() == Looper.myLooper()) {   //在主线程
            Log.v("test","主线程");
        } else { //不在主线程
            Log.v("test","子线程");
        }
    }

    @Override
    public void uploadFail(String info) {
        ProgressDialogUtil.dismissProgressDialog();
        ToastUtil.showLong(this, info);
    }

    @Override
    public void deleteComplete() {
        ProgressDialogUtil.dismissProgressDialog();
        // Removes entries that are checked and have an id; i-- revisits the index the next entry
        // shifted into, so adjacent selected photos are not skipped.
        for (int i = 0; i < photoVoList.size(); i++) {
            if (photoVoList.get(i).isChecked() && NotNull.isNotNull(photoVoList.get(i).getId())) {
                photoVoList.remove(i);
                mRecyclerViewAdapter.notifyItemRemoved(i);
                i--;
            }
        }
        // Rebinds every remaining cell because convert picks the tile and checkbox state from
        // position versus list size, which has changed.
        mRecyclerViewAdapter.notifyItemRangeChanged(0, mRecyclerViewAdapter.getItemCount());
        mAlbumPresenter.updateSelectCount(photoVoList);
        // Clears the select-all box without its listener touching the items.
        isCboxDeleteAll = true;
        cboxDeleteAll.setChecked(false);
        isCboxDeleteAll = false;

        // Only the add tile is left, so edit mode is closed and the title reset.
        if (photoVoList.size() == 1) {
            isEdit = false;
            titleView.setRightButtonText("编辑");
            photo_bottom_layout.setVisibility(View.GONE);
            titleView.setTitleText("我的相册");
        }
    }

    @Override
    public void deleteFail(String info) {
        ProgressDialogUtil.dismissProgressDialog();
        ToastUtil.showLong(this, info);
    }

    @Override
    public void updateSelectCount(String title) {
        titleView.setTitleText(title);
    }

    @Override
    public void OnRecycleItemClick(View view, int position) {

        // The last cell opens the picker with the remaining slots: with 5 items (4 photos and the
        // tile), 9 - (5 - 1) = 5.
        if (photoVoList.size() - 1 == position) {
            CustomPhotoSelectedDialog psDialog = new CustomPhotoSelectedDialog(this);
            psDialog.showImagePickDialog();
            psDialog.setSelect_cphotos(MAX_COUNT - (mRecyclerViewAdapter.getItemCount() - 1));
        } else if (isEdit) {
            // Toggles one photo, then syncs the select-all box and the title.
            photoVoList.get(position).setIsChecked(!photoVoList.get(position).isChecked());
            mRecyclerViewAdapter.notifyItemChanged(position);
            isAllSelect();
            mAlbumPresenter.updateSelectCount(photoVoList);
        } else {
            // Only entries with a source image go to the viewer, along with the tapped position.
            ArrayList<String> imgList = new ArrayList<>();
            for (int i = 0; i < photoVoList.size(); i++) {
                if (NotNull.isNotNull(photoVoList.get(i).getSourceImg())) {
                    imgList.add(photoVoList.get(i).getSourceImg());
                }
            }
            Intent intent = new Intent(this, PhotoViewPagerActivity.class);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("urls", imgList);
            startActivity(intent);
        }
    }

    @Override
    public void onRecycleItemLongClick(View view, int position) {

    }

    /** 是否全选或全不选*/
    private void isAllSelect(){
        boolean isSelect = true;
        // Ignores the last entry, the tile; any unchecked photo clears isSelect.
        for (int i = 0; i < photoVoList.size() - 1; i++) {
            if(!photoVoList.get(i).isChecked()){
                isSelect = false;
            }
        }
        // The flag guards this setChecked so the listener does not rewrite every item.
        isCboxDeleteAll = true;
        cboxDeleteAll.setChecked(isSelect);
        isCboxDeleteAll = false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 9 returns the picker's chosen paths under selPhtos; a null list
                // uploads nothing.
                case 9:
                    ArrayList<String> list = data.getStringArrayListExtra("selPhtos");
                    if (NotNull.isNotNull(list)) {
                        mAlbumPresenter.uploadPic(list);
                    }
                    break;
                case PhotoUtils.GET_IMAGE_BY_CAMERA:
                    List<String> pics = new ArrayList<>();
                    // Camera result: the captured file at the cache path is shrunk by
                    // BitmapUtils.smallPic and uploaded alone.
                    String path = BitmapUtils.smallPic(FileConfig.DIR_CACHE_IMAGE
                            + BitmapUtils.IMAGEPATH);
                    pics.add(path);
                    mAlbumPresenter.uploadPic(pics);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.photo_btn_delete, R.id.btn_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_btn_delete:
                // The whole list goes to the presenter; deleteComplete later removes only checked
                // entries that have an id.
                mAlbumPresenter.delete(photoVoList);
                break;

            case R.id.btn_right:
                // Mode is read from the button's current text, so these labels must match what
                // setRightButtonText writes elsewhere.
                if ("编辑".equals(titleView.getRightBtnText())) {
                    titleView.setRightButtonText("完成");
                    isEdit = true;
                    photo_bottom_layout.setVisibility(View.VISIBLE);
                    mAlbumPresenter.updateSelectCount(photoVoList);
                } else if ("完成".equals(titleView.getRightBtnText())) {
                    isEdit = false;
                    titleView.setRightButtonText("编辑");
                    photo_bottom_layout.setVisibility(View.GONE);
                    titleView.setTitleText("我的相册");
                }
                // Rebinds all cells so checkboxes appear or disappear for the new mode.
                if (mRecyclerViewAdapter != null) mRecyclerViewAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter cancel its pending work once the activity is destroyed.
        mAlbumPresenter.cancel();
    }
}
