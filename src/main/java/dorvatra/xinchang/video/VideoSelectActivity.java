/*
 * Lets the user pick a video stored on the device and returns its path to the caller. On start it
 * queries the media store for videos, turns each row into a model with path, title and mm:ss
 * duration, and shows them in a three-column grid through an adapter sharing the same list. The
 * Type extra sets the size limit; the title's right button checks the chosen file against it
 * before returning the path, and the preview button opens the file in a player screen.
 */
package dorvatra.xinchang.video;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dorvatra.xinchang.R;
import dorvatra.xinchang.adapter.VideoListAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.DividerGridItemDecoration;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.model.VideoInfoModel;
import dorvatra.xinchang.utils.FileUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 介绍：本地视频选择界面
 */
public class VideoSelectActivity extends BaseActivity {
    /**
     * Result extra key the caller reads the chosen path from.
     */
    public static final String BUNDLE_KEY_VIDEO = "VIDEO_PATH";
    @Bind(R.id.recycle_view_video)
    RecyclerView recycle_view_video;
    @Bind(R.id.title_view)
    TitleView title_view;
    @Bind(R.id.tv_video_preview)
    TextView tv_video_preview;
    @Bind(R.id.tv_select_video_hint)
    TextView tv_select_video_hint;
    private VideoListAdapter mVideoListAdapter;
    private List<VideoInfoModel> mVideoInfoModel;
    /**
     * Type 1 gives MaxSize 100, Type 2 gives 5 and shows the hint; any other value leaves MaxSize
     * at 0.
     */
    private int Type;
    private int MaxSize;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_select_layout;
    }

    @Override
    protected void initView() {
        // The adapter is handed this list, and getVideoList fills it in place and then notifies
        // the adapter.
        mVideoInfoModel = new ArrayList<>();
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
        recycle_view_video.setLayoutManager(manager);
        recycle_view_video.addItemDecoration(new DividerGridItemDecoration(this, R.drawable.grid_video_item_divider));
        mVideoListAdapter = new VideoListAdapter(mVideoInfoModel);
        recycle_view_video.setAdapter(mVideoListAdapter);
        getVideoList();
        Type = getIntent().getIntExtra("Type", -1);
        if (Type == 1) {
            MaxSize = 100;
        } else if (Type == 2) {
            MaxSize = 5;
            tv_select_video_hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        title_view.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = mVideoListAdapter.getSelectVideoPath();
                if (NotNull.isNotNull(path)) {
                    // A file the size check rejects keeps the screen open with a toast naming the
                    // limit in Mb; only an accepted path is returned.
                    if (!FileUtil.onVideoUpload(new File(path), MaxSize)) {
                        ToastUtil.showShortToast(VideoSelectActivity.this, "视频大小不能大于" + MaxSize + "Mb");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(BUNDLE_KEY_VIDEO, path);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        tv_video_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = mVideoListAdapter.getSelectVideoPath();
                // Preview needs a selection but is not size-checked.
                if (NotNull.isNotNull(path)) {
                    VideoViewPlayActivity.actionStart(v.getContext(), path);
                }
            }
        });
    }

    private void getVideoList() {
        final String[] mediaColumns = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
        };
        CursorLoader cursorLoader = new CursorLoader(
                this,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                mediaColumns,
                null, null, null
        );

        // loadInBackground is called directly here, so the query runs in the calling method before
        // the grid appears.
        Cursor mediaCursor = cursorLoader.loadInBackground();
        if (mediaCursor != null) {
            while (mediaCursor.moveToNext()) {
                String data = mediaCursor
                        .getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (null != data && FileUtil.fileIsExists(data)) {
                    try {
                        long fileSize = getFileSize(new File(data));
                        Log.v("test", "Size:" + fileSize);
                        if (fileSize < 1024 * 1024 * MaxSize) {
                            Log.v("test", "path:=" + data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Each cursor row becomes a model whether or not the file check above passed.
                VideoInfoModel model = new VideoInfoModel();
                model.setPath(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                model.setTitle(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                Long duration = mediaCursor.getLong(mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                // The duration in milliseconds is formatted as a time, so 125000 gives 02:05;
                // whole hours are not shown, so 3725000 also gives 02:05.
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
                model.setTime(formatter.format(duration));
                mVideoInfoModel.add(model);
            }
            // The cursor is closed once all rows are copied, and the adapter refreshed once for
            // the whole list.
            mediaCursor.close();
            mVideoListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns available() on a newly opened stream as the file's size; the stream is closed in
     * finally, and open or read failures reach the caller.
     */
    private long getFileSize(File f) throws Exception {
        long size = 0;
        FileInputStream fis = new FileInputStream(f);
        try {
            size = fis.available();
        } finally {
            fis.close();
        }
        return size;
    }

    /**
     * Type picks the size limit in initView; the result comes back to the caller with request code
     * 21.
     */
    public static void onStartActivityForResult(Activity activity, int maxCount, int Type) {
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        intent.putExtra("MAX_COUNT", maxCount);
        intent.putExtra("Type", Type);
        activity.startActivityForResult(intent, 21);
    }
}
