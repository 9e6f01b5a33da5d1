/*
 * Runs the launch screen. It goes full screen and starts background loads of category lists, which
 * it saves or updates in the local database. It then shows either a three-page guide pager or an
 * advertisement area, chosen by the stored app version. The advertisement comes from a
 * location-based request: a cached image whose URL matches is shown with a skip countdown, and
 * otherwise the image is downloaded for a later launch. STARTACTIVITY messages and the skip button
 * lead to onStartActivity, whose isStart flag lets it open MainActivity only once; an
 * advertisement click sets the same flag.
 */
package dorvatra.xinchang.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.MainActivity;
import dorvatra.xinchang.R;
import dorvatra.xinchang.adapter.WelcomePageAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.SkipProgressView;
import dorvatra.xinchang.customview.StatusBarUtil;
import dorvatra.xinchang.db.CircleMessageDao;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.impl.PreferenceManager;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.CircleTypeModel;
import dorvatra.xinchang.model.GroupAdvertiseModel;
import dorvatra.xinchang.oss.OssPath;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.FileUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class WelcomeActivity extends BaseActivity {
    @Bind(R.id.pager_guide)
    ViewPager pagerGuide;
    @Bind(R.id.skip_progress_view)
    SkipProgressView skip_progress_view;
    @Bind(R.id.img_advertise)
    ImageView imgAdvertise;
    @Bind(R.id.layout_advertise)
    LinearLayout layout_advertise;
    private WelcomePageAdapter mAdapter;
    private List<View> imageList;

    /**
     * The only message code handled here. Several paths post it with a delay, so it can arrive
     * more than once; isStart absorbs the repeats.
     */
    private final static int STARTACTIVITY = 1; // 进入主界面
    /**
     * Delay in milliseconds, used before STARTACTIVITY after an advertisement outcome and before
     * showPic draws the cached image.
     */
    private final static int STDAYTIME = 1500;

    /**
     * One guide page is inflated per entry, in this order, when the guide branch of initValues
     * runs.
     */
    private int[] imageId = new int[]{
            R.mipmap.guide_01_new, R.mipmap.guide_02_new, R.mipmap.guide_03_new
    };

    /**
     * True once this screen has opened MainActivity.
     */
    private boolean isStart = false;
    /**
     * Set only on the guide branch of initValues. While it is true, handleMessage ignores
     * STARTACTIVITY, so pending advertisement timers cannot leave the guide.
     */
    private boolean isFirst = false;
    /**
     * Filled from the launch Intent's data URI in getUriParameter. onStartActivity forwards them
     * to MainActivity when mSid is non-empty.
     */
    private String mSid, mSType;
    private String ticketType, ticketName;

    /**
     * tableName and mDataAll are overwritten by every getCardItem response, so the card and circle
     * responses share them.
     */
    private String tableName = null;
    private Boolean is_first = true;
    private List<CircleTypeModel> mDataAll;
    private Boolean is_first_convenient;
    private Boolean is_first_card = true;
    private Boolean is_first_news = true;
    private Boolean is_first_circle = true;

    /**
     * Kept so onDestroy can cancel the advertisement request if the screen closes before it
     * answers.
     */
    private Call<JsonResultBase<List<GroupAdvertiseModel>>> allAdvertise;
    /**
     * Set only for advertisements of type "13", from the model's href, and sent to MainActivity on
     * an image click; otherwise it stays empty.
     */
    private String url = "";

    /**
     * 全屏显示，隐藏状态栏和导航栏
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On release "4.4.4" the full-screen flags are skipped and initView tints the status bar
        // instead. requestWindowFeature only works before content is added, so this block runs
        // before super.onCreate.
        if (!Build.VERSION.RELEASE.equals("4.4.4")) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        if (Build.VERSION.RELEASE.equals("4.4.4")) {
            setStartusBar();
        }
        String pkName = getPackageName();
        // Config.OSSPATH is a shared static value, derived here at startup from the package name.
        Config.OSSPATH = new OssPath().getOssPath(pkName);
        // The skip countdown stays hidden until showPic displays an advertisement image.
        skip_progress_view.setVisibility(View.GONE);
        // Each flag defaults to true, meaning its list has never been saved. getCardItem re-reads
        // its own flags when its responses arrive.
        is_first_convenient = SharedPrefUtils.getBoolean(context, "is_first_convenient", true);
        is_first_card = SharedPrefUtils.getBoolean(context, "is_first_card", true);
        is_first_news = SharedPrefUtils.getBoolean(context, "is_first_news", true);
        is_first_circle = SharedPrefUtils.getBoolean(context, "is_first_circle", true);
        // Circle categories are requested at once, card categories 300 ms later through the
        // handler, and convenient services ("2") right after.
        getCardItem("4");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCardItem("1");
            }
        }, 300);
        getConvenientServer("2");
        getUriParameter();
        // Removes stored circle messages in states 2 and 3 on every launch.
        CircleMessageDao messageDao = new CircleMessageDao();
        messageDao.deleteStateMessage(2);
        messageDao.deleteStateMessage(3);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Missing parameters stay null. With no data URI all four stay null, and onStartActivity then
     * opens MainActivity without a bundle.
     */
    private void getUriParameter() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            mSid = data.getQueryParameter("id");
            mSType = data.getQueryParameter("type");
            ticketType = data.getQueryParameter("ticketType");
            ticketName = data.getQueryParameter("ticketName");
        }
    }

    /**
     * Called only on "4.4.4", where onCreate did not hide the status bar.
     */
    public void setStartusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.transparent), 200);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initValues() {
        deleteErrorLog();
        // The advertisement branch runs only when the stored version code equals this build's
        // version and is not the sentinel string "ZXKJAPP". For example, stored "2.1" with current
        // "2.1" shows the advertisement, while stored "2.0" with current "2.1" shows the guide.
        if (!PreferenceManager.getAPPVersionCode().equals("ZXKJAPP")
                && PreferenceManager.getAPPVersionCode().equals(Tools.getVersion(context))) {
            requestAdvertising();
            // Fallback: STARTACTIVITY fires after 7000 ms even if no image is shown or the
            // countdown never ends.
            mHandler.sendEmptyMessageDelayed(STARTACTIVITY, 7000);
            pagerGuide.setVisibility(View.GONE);
            layout_advertise.setVisibility(View.VISIBLE);
        } else {
            imageList = new ArrayList<>();
            for (int anImageId : imageId) {
                View view = LayoutInflater.from(context).inflate(R.layout.activity_welcome_guide, null);
                ImageView mImageView = (ImageView) view.findViewById(R.id.image_guide_pic);
                Glide.with(context).load(anImageId).into(mImageView);
                imageList.add(view);
            }
            // Set before requestAdvertising so the STARTACTIVITY messages it schedules are ignored
            // while the guide is visible. The request still runs so the image can be cached for
            // later launches.
            isFirst = true;
            requestAdvertising();
            mAdapter = new WelcomePageAdapter(imageList, this);
            pagerGuide.setAdapter(mAdapter);
            // Storing the current version makes the next launch of the same build take the
            // advertisement branch.
            PreferenceManager.setFisrtLauncher(false);
            PreferenceManager.setAPPVersionCode(Tools.getVersion(context));
            pagerGuide.setVisibility(View.VISIBLE);
            layout_advertise.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes log.txt under FileConfig.PATH_LOG on each launch, if it exists.
     */
    private void deleteErrorLog() {
        String path = FileConfig.PATH_LOG + "log.txt";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    protected void initListeners() {
        skip_progress_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip cancels the pending fallback and stops the countdown before opening
                // MainActivity, so nothing fires afterwards.
                mHandler.removeMessages(STARTACTIVITY);
                skip_progress_view.stop();
                onStartActivity();
                isStart = true;
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case STARTACTIVITY:
                // On the guide branch isFirst is true, so no message arriving here leaves the
                // screen.
                if (!isFirst) {
                    onStartActivity();
                }
                break;
        }
        return super.handleMessage(msg);
    }


    /**
     * Holds the first advertisement from requestAdvertising. The delayed runnable and click
     * handler in showPic read it, so it must be set before showPic runs.
     */
    private GroupAdvertiseModel model;

    /**
     * Glide's downloadOnly(...).get() blocks until the file is cached, so it runs on a new thread.
     * On success it stores the cached file path and the server image path, so a later launch with
     * the same URL can show it through showPic; this launch does not display it.
     */
    private void downLoadPic(final String Path) {
        /*
         * 需要创建子线程，Glide加载图片是同步方法，不能在主线程加载
         */
        new Thread() {
            @Override
            public void run() {
                super.run();
                File file;
                // The finally block schedules STARTACTIVITY after STDAYTIME whether the download
                // succeeds or throws, so a failed download still moves on to MainActivity.
                try {
                    file = Glide.with(context)
                            .load(Config.IMAGE_API_URL + Path).
                                    downloadOnly(Target.SIZE_ORIGINAL,
                                            Target.SIZE_ORIGINAL).get();
                    PreferenceManager.saveStartPagePicPath(file.getPath());
                    PreferenceManager.saveStartPagePicURL(Path);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } finally {
                    //handler中发送消息通知主线程进入主界面
                    mHandler.sendEmptyMessageDelayed(STARTACTIVITY, STDAYTIME);
                }
            }
        }.start();
    }

    /**
     * Starts null and keeps its old value when the chosen model id is null.
     */
    private String pLa;
    private String type;

    /**
     * 显示SD卡上的图片
     */
    private void showPic(final String path) {
        // Skips work if the activity is already finishing. The check is repeated inside the
        // runnable because finish can happen during the 1500 ms wait.
        if (isFinishing()) {
            return;
        }
        layout_advertise.setVisibility(View.VISIBLE);
        skip_progress_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Glide.with(context).load(path).into(imgAdvertise);
                skip_progress_view.setVisibility(View.VISIBLE);
                // pLa takes the advertisement id for type "0" and the logo id for any other type.
                type = model.getType();
                if ("0".equals(type)) {
                    if (model.getId() != null) {
                        pLa = model.getId();
                    }
                } else {
                    if (model.getLogoId() != null) {
                        pLa = model.getLogoId();
                    }

                }
                if ("13".equals(type)) {
                    url = model.getHref();
                }

                // A click opens MainActivity only when pLa is non-empty. It first cancels the
                // fallback and the countdown and sets isStart, so a later STARTACTIVITY cannot
                // open MainActivity again. Unlike onStartActivity, it passes the advertisement
                // data, not the URI parameters.
                imgAdvertise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NotNull.isNotNull(pLa)) {
                            mHandler.removeMessages(STARTACTIVITY);
                            skip_progress_view.stop();
                            isStart = true;
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("pLa", pLa);
                            intent.putExtra("type", type);
                            intent.putExtra("url", url);
                            intent.putExtra("image", model.getImagePath());
                            startActivity(intent);
                            finish();
                        }
                    }
                });
                // When the countdown finishes, STARTACTIVITY is sent at once. The 7000 ms fallback
                // may still be pending, and isStart turns that later one into a no-op.
                skip_progress_view.start(new SkipProgressView.onListenerProgressComplete() {

                    @Override
                    public void onComplete() {
                        mHandler.sendEmptyMessage(STARTACTIVITY);
                    }
                });
            }
        }, STDAYTIME);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending STARTACTIVITY messages so none reach handleMessage after destruction.
        mHandler.removeMessages(STARTACTIVITY);
        if (allAdvertise != null) {
            allAdvertise.cancel();
        }
    }

    /**
     * Consumes every key, Back included, so keys cannot leave the launch screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    private void onStartActivity() {
        // Once a skip, an advertisement click or this method sets isStart, later STARTACTIVITY
        // messages cannot open MainActivity a second time.
        if (!isStart) {
            isStart = true;
            Bundle bundle = null;
            // Deep-link values are bundled only when an id was supplied. The type and ticket
            // values go along even if they are null.
            if (NotNull.isNotNull(mSid)) {
                bundle = new Bundle();
                bundle.putString("SID", mSid);
                bundle.putString("TYPE", mSType);
                bundle.putString("ticketType", ticketType);
                bundle.putString("ticketName", ticketName);
                Tools.changeActivity(context, MainActivity.class, bundle);
            } else {
                Tools.changeActivity(context, MainActivity.class, null);
            }
            finish();
        }
    }

    /*==================================================================启动页通用=========================================*/

    private void requestAdvertising() {
        // Requests advertisements with first argument 2 and the longitude and latitude held in
        // XinchangApplication.
        allAdvertise = ServiceFactory.
                createServiceFrom(RequestApiService.class).
                getAllAdvertise(2, String.valueOf(XinchangApplication.lngt), String.valueOf(XinchangApplication.lat));
        allAdvertise.enqueue(new MyCallBack<JsonResultBase<List<GroupAdvertiseModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<GroupAdvertiseModel>> Result) {
                if (isFinishing()) {
                    return;
                }
                // Only the first advertisement is used. If the stored URL equals its image path
                // and the cached file exists, showPic(path) runs. If the stored URL differs or the
                // file is gone, downLoadPic runs, which only caches the image.
                if (Result.getCode() == 200) {

                    if (NotNull.isNotNull(Result.getData())) {
                        model = Result.getData().get(0);
                        String imgUrl = Result.getData().get(0).getImagePath();
                        String url = PreferenceManager.getInstance().getStartPagePicURL();
                        String path = PreferenceManager.getInstance().getStartPagePicPath();
                        if (url.equals(imgUrl)) {
                            if (FileUtil.fileExists(path)) {
                                showPic(path);
                            } else {
                                downLoadPic(imgUrl);
                            }
                        } else {
                            downLoadPic(imgUrl);
                        }
                    } else {
                        // With empty data, as with a non-200 code, MainActivity follows after
                        // STDAYTIME.
                        mHandler.sendEmptyMessageDelayed(STARTACTIVITY, STDAYTIME);
                    }

                } else {
                    mHandler.sendEmptyMessageDelayed(STARTACTIVITY, STDAYTIME);
                }
            }

            @Override
            public void onFailure(String info) {
                if (isFinishing()) {
                    return;
                }
                // Only this exact server-error text removes every pending STARTACTIVITY and shows
                // a dialog; its confirm button closes the screen without opening MainActivity. Any
                // other failure moves on after STDAYTIME.
                if (info.equals("服务器异常")) {
                    mHandler.removeMessages(STARTACTIVITY);
                    if (!isFinishing()) {
                        CustomAlertDialog.showDialog(WelcomeActivity.this, null, null, "服务器开个小差，您先休息一会儿!",
                                context.getString(R.string.btn_ok), null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                finish();
                                                break;
                                            default:
                                                break;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(STARTACTIVITY, STDAYTIME);
                }
            }
        });
    }

    /**
     * Shows the earlier cached advertisement image if its stored path names an existing file;
     * otherwise it schedules STARTACTIVITY after STDAYTIME. showPic reads model, so model must
     * already be set.
     */
    private void erroLoadpic() {
        String path = PreferenceManager.getInstance().getStartPagePicPath();
        if (NotNull.isNotNull(path)) {
            if (FileUtil.fileExists(path)) {
                showPic(path);
            } else {
                mHandler.sendEmptyMessageDelayed(STARTACTIVITY, STDAYTIME);
            }
        } else {
            mHandler.sendEmptyMessageDelayed(STARTACTIVITY, STDAYTIME);
        }
    }

    /**
     * 获取便民应用列表
     */
    private void getConvenientServer(String cbm) {
        // Fetches category list "2" and stores it under "convenient". The first stored list goes
        // through saveConvenientList and clears is_first_convenient; later launches use
        // updateConvenientInfoList.
        Call<JsonResultBase<List<CircleTypeModel>>> call =
                ServiceFactory.createServiceFrom(RequestApiService.class).getCircleCategoryList(cbm);
        call.enqueue(new Callback<JsonResultBase<List<CircleTypeModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<CircleTypeModel>>> call, Response<JsonResultBase<List<CircleTypeModel>>> response) {
                if (response.code() == 200) {
                    // A non-200 code inside the body is dropped without a message. A non-200 HTTP
                    // status or a transport failure shows a toast.
                    if (response.body().getCode() == 200) {
                        List<CircleTypeModel> mDataAll = response.body().getData();
                        if (NotNull.isNotNull(mDataAll)) {
                            if (is_first_convenient) {
                                DemoDBManager.getInstance().saveConvenientList(mDataAll, "convenient", "2");
                                SharedPrefUtils.saveBoolean(context, "is_first_convenient", false);
                            } else {
                                DemoDBManager.getInstance().updateConvenientInfoList(mDataAll, "convenient", "2", true);
                            }
                        }
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<CircleTypeModel>>> call, Throwable t) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
            }
        });
    }


    /**
     * Fetches a category list by type and stores it in the table for that type: "1" card, "3"
     * news, "4" circle. Other types are fetched but not stored. Each case re-reads its preference
     * flag, so the first save inserts and later ones update.
     */
    private void getCardItem(final String type) {
        Call<JsonResultBase<List<CircleTypeModel>>> call =
                ServiceFactory.createServiceFrom(RequestApiService.class).getCircleCategoryList(type);
        call.enqueue(new Callback<JsonResultBase<List<CircleTypeModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<CircleTypeModel>>> call, Response<JsonResultBase<List<CircleTypeModel>>> response) {
                // Any non-200 HTTP or body code is ignored without a message; only a transport
                // failure shows a toast.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    mDataAll = response.body().getData();
                    if (NotNull.isNotNull(mDataAll)) {
                        switch (type) {
                            case "1":
                                tableName = "card";
                                is_first_card = SharedPrefUtils.getBoolean(context, "is_first_card", true);
                                if (is_first_card) {
                                    DemoDBManager.getInstance().saveConvenientList(mDataAll, tableName, type);
                                    SharedPrefUtils.saveBoolean(context, "is_first_card", false);
                                } else {
                                    DemoDBManager.getInstance().updateConvenientInfoList(mDataAll, tableName, type, true);
                                }
                                break;
                            case "3":
                                tableName = "news";
                                is_first_news = SharedPrefUtils.getBoolean(context, "is_first_news", true);
                                if (is_first_news) {
                                    DemoDBManager.getInstance().saveConvenientList(mDataAll, tableName, type);
                                    SharedPrefUtils.saveBoolean(context, "is_first_news", false);
                                } else {
                                    DemoDBManager.getInstance().updateConvenientInfoList(mDataAll, tableName, type, true);
                                }
                                break;
                            case "4":
                                tableName = "circle";
                                is_first_circle = SharedPrefUtils.getBoolean(context, "is_first_circle", true);
                                if (is_first_circle) {
                                    DemoDBManager.getInstance().saveConvenientList(mDataAll, tableName, type);
                                    SharedPrefUtils.saveBoolean(context, "is_first_circle", false);
                                } else {
                                    DemoDBManager.getInstance().updateConvenientInfoList(mDataAll, tableName, type, true);
                                }
                                break;
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<CircleTypeModel>>> call, Throwable t) {
                ToastUtil.showShortToast(context, "系统繁忙！");
            }
        });
    }

}
