/*
 * Shows the current user's shop video as a clickable cover image, or a status line when there is
 * no shop or no video. getData asks the server for the shop and stores it in mUserShopVo, which
 * the two click handlers then read. The list is reloaded at three points: on start, when an
 * upload-video event arrives over EventBus, and when the settings screen returns OK. The EventBus
 * registration made in initView is undone in onDestroy, so the two must stay paired.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.setting.MyShopSetting;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.UserShopVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.video.VideoViewPlayActivity;
import retrofit2.Call;

/**
 * 店铺视频: 显示当前用户店铺的视频, 点击播放; 修改视频进入店铺设置.
 * 视频上传完成(事件33)后重新加载.
 */
public class MyShopVideoActivity extends BaseActivity {

    /**
     * Cover image of the shop video; it is hidden when the shop has no video path.
     */
    private ImageView ivShopVideo;
    /**
     * Status text that tells the user whether to tap, that there is no video, or that there is no
     * shop.
     */
    private TextView tvVideoInfo;
    private Button btnEditVideo;
    /**
     * Last shop returned with code 200 and non-null data; it stays null until the first such
     * reply, so both buttons do nothing before then.
     */
    private UserShopVo<PhotoVo> mUserShopVo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_shop_video;
    }

    @Override
    protected void initView() {
        ivShopVideo = (ImageView) findViewById(R.id.iv_shop_video);
        tvVideoInfo = (TextView) findViewById(R.id.tv_video_info);
        btnEditVideo = (Button) findViewById(R.id.btn_edit_video);
        // Registration must happen before any upload event can arrive, and it is matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initValues() {
        getData();
    }

    /**
     * Runs on the main thread because it may call getData, whose reply updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopEvent(EventMessage eventMessage) {
        if (eventMessage.getType() == EventMessage.UPLOAD_VIDEO_TYPE) {
            getData();
        }
    }

    /**
     * Fetches the shop for the logged-in user id; the reply decides which of the three display
     * states is shown.
     */
    private void getData() {
        Call<JsonResultBase<UserShopVo<PhotoVo>>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getShop(UserManager.getInstance().getUserId());
        call.enqueue(new MyCallBack<JsonResultBase<UserShopVo<PhotoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<UserShopVo<PhotoVo>> result) {
                // The reply can arrive after the screen has closed, so no views are touched then.
                if (isFinishing()) {
                    return;
                }
                // A non-200 code or empty data is treated as "no shop", and the previously stored
                // mUserShopVo is kept unchanged.
                if (result.getCode() == 200 && NotNull.isNotNull(result.getData())) {
                    mUserShopVo = result.getData();
                    // The presence of a video is judged by the video path, while the cover is
                    // loaded from the separate image path.
                    if (NotNull.isNotNull(mUserShopVo.getVideoPath())) {
                        ivShopVideo.setVisibility(View.VISIBLE);
                        tvVideoInfo.setText("点击播放店铺视频");
                        // The cover URL is IMAGE_API_URL followed by the relative image path, with
                        // the nophoto drawable shown while loading.
                        Glide.with(MyShopVideoActivity.this).load(Config.IMAGE_API_URL + mUserShopVo.getVideoImgPath())
                                .centerCrop().placeholder(R.drawable.nophoto).into(ivShopVideo);
                    } else {
                        ivShopVideo.setVisibility(View.GONE);
                        tvVideoInfo.setText("店铺还没有视频");
                    }
                } else {
                    tvVideoInfo.setText("当前没有店铺噢");
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(MyShopVideoActivity.this, info);
            }
        });
    }

    @Override
    protected void initListeners() {
        ivShopVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the stored video path; nothing happens until a shop has been loaded.
                if (mUserShopVo != null) {
                    VideoViewPlayActivity.actionStart(MyShopVideoActivity.this, mUserShopVo.getVideoPath());
                }
            }
        });
        btnEditVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserShopVo != null) {
                    // Editing the video goes through the shop settings screen, which receives the
                    // whole loaded shop.
                    MyShopSetting.onStartActivity(MyShopVideoActivity.this, mUserShopVo);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return under this request code reloads the shop, so the screen shows
        // the video the user just changed.
        if (requestCode == 10003 && resultCode == RESULT_OK) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so this activity stops receiving upload events once it
        // is gone.
        EventBus.getDefault().unregister(this);
    }
}
