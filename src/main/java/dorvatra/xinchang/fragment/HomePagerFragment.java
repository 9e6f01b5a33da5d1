/*
 * Drives the home screen. After the views are bound it sizes the ad banner, registers for EventBus
 * events and sets up pull-to-refresh. If the network is up, it fires five Retrofit requests (ad
 * banner, category pager, news headlines, unread message count and weather); each callback fills
 * its own section or hides it on failure. Timers rotate the headline flipper and the stereo
 * weather view every 3 s. They post to the UI thread, are cancelled in onPause and are recreated
 * in onResume or when data arrives. Scrolling fades in the title bar across the banner's height.
 * Tapping the weather view opens a popup built from the stored weather response.
 */
package dorvatra.xinchang.fragment;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CardManageActivity;
import dorvatra.xinchang.activity.page1.HomeSearchActivity;
import dorvatra.xinchang.activity.page1.InvitationActivity;
import dorvatra.xinchang.activity.page1.NewsActivity;
import dorvatra.xinchang.activity.page4.MyMessageActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.adapter.BannerAdapter;
import dorvatra.xinchang.adapter.ViewPagerAdapter;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.LScrollView;
import dorvatra.xinchang.customview.StatusBarUtil;
import dorvatra.xinchang.customview.StereoView;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.HomeModuleManage;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.GroupAdvertiseModel;
import dorvatra.xinchang.model.HomeCategory;
import dorvatra.xinchang.model.MessageCount;
import dorvatra.xinchang.model.NewsListModel;
import dorvatra.xinchang.model.WeatherInfoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/*
首页
 */

public class HomePagerFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

  RelativeLayout viewPager_advertise;
  private BannerAdapter adapter;
  private ViewPagerAdapter mAdapter;
  private RadioButton radioBtn;
  @Bind(R.id.view_flipper) ViewFlipper mViewFlipper;
  @Bind(R.id.main_home_pager_ad) AutoScrollViewPager mViewPagerAd;//广告条
  @Bind(R.id.main_home_rg_pager) RadioGroup mRadioGroup;//广点
  @Bind(R.id.viewpager) ViewPager viewpager;
  @Bind(R.id.friend_fragment_circle_dot_lay) LinearLayout dotLayout;//广点
  @Bind(R.id.friend_fragment_view_red_poin) View viewRedPoint;//滑动红点
  @Bind(R.id.layout_homePager) LinearLayout layoutCard;//banner下的图标类型item
  @Bind(R.id.main_home_text) TextView homeCardManager;//卡片管理按钮
  @Bind(R.id.image_message_top) ImageView imageMessageTop;//消息
  @Bind(R.id.home_message_count) TextView homeMessageCount;//消息
  @Bind(R.id.fragment_stereoview) StereoView mStereoView;//立体天气
  @Bind(R.id.layout_search_top) LinearLayout layoutSearchTop;//搜索
  @Bind(R.id.image_post) ImageView image_post;//图片曝光
  @Bind(R.id.tv_weather_hint) TextView tv_weather_hint;
  @Bind(R.id.weather_pic) ImageView weather_pic;
  @Bind(R.id.weather_desc) TextView weather_desc;
  @Bind(R.id.weather_temp) TextView weather_temp;
  @Bind(R.id.tv_app_name) TextView tv_app_name;

  @Bind(R.id.weather_pic1) ImageView weather_pic1;
  @Bind(R.id.weather_desc1) TextView weather_desc1;
  @Bind(R.id.weather_temp1) TextView weather_temp1;
  @Bind(R.id.tv_app_name1) TextView tv_app_name1;
  @Bind(R.id.xfreshView_layout) XRefreshView mXRefreshView;
  @Bind(R.id.viewPager_type) LinearLayout viewPager_type;
  @Bind(R.id.today_news) LinearLayout today_news;
  @Bind(R.id.nonetwork_layout) LinearLayout nonetwork_layout;
  @Bind(R.id.linear_layout_home) LinearLayout linear_layout_home;
  @Bind(R.id.title_layout) RelativeLayout title_layout;
  @Bind(R.id.layout_homepage_title) View layout_homepage_title;
  @Bind(R.id.x_scrollview) LScrollView lScrollView;
 /**
  * Minimum number of whole seconds between two pull-to-refresh reloads, enforced by
  * checkTimemistiming against lastTime.
  */
 private static final int REFRESHTIME = 10;
  /**
   * Time in milliseconds of the last full pull-to-refresh reload; it starts at 0, so the first
   * refresh always passes the time check.
   */
  private long lastTime;
  private CommonAdapter<WeatherInfoModel.ResultBean.DataBean.WeatherBean> mWeatherAdapter;
  /**
   * Last unread-message count from the server; it is reused by the badge in the weather popup.
   */
  private MessageCount count;
  private List<GroupAdvertiseModel> mListAd;
  private List<HomeCategory> bannerList;
  private List<NewsListModel> mDataNewslist;
  private HomeModuleManage mHomeModuleManage;
  private Intent intent;
  /**
   * True while the fragment is hidden; both timer tasks read it and skip their animation step
   * while it is set.
   */
  private boolean isHide;
  private Timer mTimer;
  private Timer mWeatherTimer;
  /**
   * Set to true only after a weather response with usable data. It lets onResume recreate the
   * weather timer, and stops pull-to-refresh from fetching weather again.
   */
  private boolean isWeatherLoading = false;
  /**
   * day, Night, code, desc, temperature, date and weekday hold today's values from the weather
   * response; they stay null until a weather load succeeds, and the weather popup reads all of
   * them.
   */
  private String day;
  private String Night;
  private String code;
  private String desc;
  private String temperature;
  private String date;
  private String weekday;
  /**
   * Makes the status bar go to alpha 0 only once each time the title becomes fully opaque;
   * setAlpha resets it when the title returns to fully transparent.
   */
  private boolean isFrister = true;
  /**
   * Current status-bar alpha, either 255 or 0; it is reapplied in initValues and whenever the
   * fragment is shown again.
   */
  private int statusBarAlpha = 255;

  /**
   * Daily forecast list from the weather response. initWeatherView removes its first entry, and
   * the popup grid is then built from what remains.
   */
  private List<WeatherInfoModel.ResultBean.DataBean.WeatherBean> weatherInfoModelList;
  /**
   * Each fetch method overwrites its call field with its newest call; onDestroy cancels whatever
   * each field holds.
   */
  private Call<JsonResultBase<List<GroupAdvertiseModel>>> allAdvertise;
  private Call<JsonResultBase<List<NewsListModel>>> callNewsList;
  private Call<JsonResultBase<MessageCount>> callMessageCount;
  private Call<JsonResultBase<List<HomeCategory>>> callRecommend;
  private Call<WeatherInfoModel> callWeather;

  /**
   * Inflates the layout without a parent and sizes the banner container to the full screen width,
   * with height = width * 38 / 75 in integer arithmetic. For example, 1080 px wide gives 41040 /
   * 75 = 547 px high. The scroll fade later uses this height as its full range.
   */
  @Override protected View initView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.fragment_main, null);
    viewPager_advertise = (RelativeLayout) view.findViewById(R.id.viewPager_advertise);
    ViewGroup.LayoutParams params = viewPager_advertise.getLayoutParams();
    params.width = DisplayUtil.getScreenWidthPx(mContext);
    params.height = DisplayUtil.getScreenWidthPx(mContext) * 38 / 75;
    viewPager_advertise.setLayoutParams(params);
    return view;
  }

  /**
   * Runs after the views are bound, because every step touches bound views. The EventBus
   * registration made here is undone in onDestroyView.
   */
  @Override protected void initValues() {
    EventBus.getDefault().register(this);
    mStereoView.setInterpolator(new AccelerateDecelerateInterpolator());
    initXRefreshView();
    setStartusBar(statusBarAlpha);
    if (Tools.CheckNetworkState(getActivity())) {
      getData();
    } else {
      viewPager_advertise.setVisibility(View.GONE);
      viewPager_type.setVisibility(View.GONE);
      today_news.setVisibility(View.GONE);
      layoutCard.setVisibility(View.GONE);
      homeCardManager.setVisibility(View.GONE);
      nonetwork_layout.setVisibility(View.VISIBLE);
      image_post.setVisibility(View.GONE);
    }
    // The title bar starts fully transparent, and the scroll listener fades it in.
    layout_homepage_title.setAlpha(0);
    setScrollListener();
  }

  private void setScrollListener() {
    lScrollView.setOnScrollListener(new LScrollView.MyOnScrollListener() {
      @Override
      public void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom) {
      }

      @Override
      public void onScroll(int l, int t, int oldl, int oldt) {
        // The fade fraction is the vertical scroll offset divided by the banner height. For
        // example, t = 273 over a 547 px banner gives about 0.5; offsets past the banner give
        // values above 1, which setAlpha clamps.
        int height = viewPager_advertise.getHeight();
        float percent = t / (float) height;
        setAlpha(percent);
      }
    });
  }

  /**
   * Cancels any request still pending, so no callback runs for a destroyed fragment; the callbacks
   * also check getActivity themselves.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (callNewsList != null) {
      callNewsList.cancel();
    }
    if (callMessageCount != null) {
      callMessageCount.cancel();
    }
    if (allAdvertise != null) {
      allAdvertise.cancel();
    }
    if (callRecommend != null) {
      callRecommend.cancel();
    }
    if (callWeather != null) {
      callWeather.cancel();
    }
  }

  /**
   * Clamps the fraction to at most 1 and applies it to the title bar. The status bar changes only
   * at the two ends: exactly 1 switches it to alpha 0, once per pass thanks to isFrister, and
   * exactly 0 restores alpha 255. Values in between change only the title.
   */
  private void setAlpha(float aplpha) {
    if (aplpha > 1) {
      aplpha = 1;
    }
    layout_homepage_title.setAlpha(aplpha);
    if (aplpha == 1) {
      if (isFrister) {
        setStartusBar(0);
        statusBarAlpha = 0;
        isFrister = false;
      }
    } else if (aplpha == 0) {
      setStartusBar(255);
      statusBarAlpha = 255;
      isFrister = true;
    }
  }

  /**
   * Starts all five requests at once, so their callbacks may arrive in any order and each touches
   * only its own section. mHomeModuleManage is created here or lazily on refresh, which is why
   * onActivityResult null-checks it.
   */
  private void getData() {
    getBannerList();
    getRecommend();
    getNewsList();
    getMessageCount();
    getWeatherList();
    mHomeModuleManage = new HomeModuleManage(getActivity(), layoutCard);
    mHomeModuleManage.addModlue();
    homeCardManager.setVisibility(View.VISIBLE);
    title_layout.setVisibility(View.VISIBLE);
    image_post.setVisibility(View.VISIBLE);
  }

  //获取消息总数
  private void getMessageCount() {
    // Skipped for guests, so the badge keeps whatever state it already has.
    if (UserManager.getInstance().isLogin()) {
      getMessageCount(String.valueOf(UserManager.getInstance().getUserId()));
    }
  }

  /**
   * Requests the categories with argument "0". On code 200 it shows the category pager, but builds
   * it only when the data list is non-null. Any other code, and any failure, hides the pager.
   */
  private void getRecommend() {
    callRecommend =
        ServiceFactory.createServiceFrom(RequestApiService.class).getCategory(String.valueOf(0));
    callRecommend.enqueue(new MyCallBack<JsonResultBase<List<HomeCategory>>>() {
      @Override public void onSuccessful(JsonResultBase<List<HomeCategory>> listJsonResultBase) {
        super.onSuccessful(listJsonResultBase);
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }
        if (listJsonResultBase.getCode() == 200) {
          viewPager_type.setVisibility(View.VISIBLE);
          bannerList = listJsonResultBase.getData();
          if (NotNull.isNotNull(bannerList)) {
            initAdViewPage();
          }
        } else {
          viewPager_type.setVisibility(View.GONE);
        }
      }

      @Override public void onFailure(String info) {
        super.onFailure(info);
        viewPager_type.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Called from the news timer on the UI thread; the null check covers a tick that arrives after
   * unbind has cleared the field.
   */
  private void moveNext() {
    if (mViewFlipper != null) {
      mViewFlipper.showNext();
    }
  }

  /**
   * Lays out headlines two per flipper page, so the page count is n / 2 rounded up. For example, 5
   * headlines give 3 pages, and the last page fills only its first slot; an empty list gives no
   * pages. The flipper is cleared first, so refreshes do not stack pages. The red point appears
   * only next to a non-null title. Tapping anywhere on a page opens NewsActivity.
   */
  private void initNewView(List<NewsListModel> newsListModels) {
    int index = 0;
    int size;
    // Ceiling of size / 2: 4 → 2, 5 → 3.
    if (newsListModels.size() % 2 == 0) {
      size = newsListModels.size() / 2;
    } else {
      size = newsListModels.size() / 2 + 1;
    }

    mViewFlipper.removeAllViews();
    for (int i = 0; i < size; i++) {
      View noticeView =
          LayoutInflater.from(mContext).inflate(R.layout.fragment_news_flipper, null);
      TextView notice_tv_1 = (TextView) noticeView.findViewById(R.id.news_title1);
      TextView notice_tv_2 = (TextView) noticeView.findViewById(R.id.news_title2);
      ImageView point1 = (ImageView) noticeView.findViewById(R.id.news_point1);
      ImageView point2 = (ImageView) noticeView.findViewById(R.id.news_point2);
      LinearLayout layout = (LinearLayout) noticeView.findViewById(R.id.layout_news);
      layout.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          startActivity(new Intent(mContext, NewsActivity.class));
        }
      });
      if (NotNull.isNotNull(newsListModels.get(index).getTitle())) {
        notice_tv_1.setText(newsListModels.get(index).getTitle());
        point1.setBackgroundResource(R.drawable.shape_point_red);
      }
      index++;
      // Guards the second slot on the last page when the count is odd; that slot keeps its
      // inflated defaults.
      if (newsListModels.size() > index) {
        if (NotNull.isNotNull(newsListModels.get(index).getTitle())) {
          notice_tv_2.setText(newsListModels.get(index).getTitle());
          point2.setBackgroundResource(R.drawable.shape_point_red);
        }
        index++;
      }
      mViewFlipper.addView(noticeView);
    }

    mViewFlipper.setInAnimation(mContext, R.anim.news_in_bottomtop);
    mViewFlipper.setOutAnimation(mContext, R.anim.news_out_topbottom);
  }

  /**
   * Writes the same values into both sets of weather views, the plain ones and the ones suffixed
   * 1. The temperature text is "night ~ day ℃"; for example, night "12" and day "20" give "12 ~ 20
   * ℃". The code string picks the small icon. After the icon is set, the first forecast entry is
   * removed, so the popup grid starts after it.
   */
  private void initWeatherView(String day, String night, String code, String desc) {
    if (NotNull.isNotNull(desc)) {
      weather_desc.setText(desc);
      weather_desc1.setText(desc);
    }

    if (NotNull.isNotNull(weather_temp)) {
      String temp = night + " ~ " + day + " ℃";
      weather_temp.setText(temp);
      weather_temp1.setText(temp);
    }

    if (NotNull.isNotNull(code)) {
      // A code that cannot be parsed leaves state at -1, which matches no case and falls to the
      // default icon.
      int state = -1;
      try {
        state = Integer.valueOf(code);
      } catch (Exception e) {
        e.printStackTrace();
      }
      switch (state) {
        case 0:// 晴
          weather_pic.setImageResource(R.mipmap.weather0);
          weather_pic1.setImageResource(R.mipmap.weather0);
          break;
        case 1:// 多云
          weather_pic.setImageResource(R.mipmap.weather1);
          weather_pic1.setImageResource(R.mipmap.weather1);
          break;
        case 2:// 阴
          weather_pic.setImageResource(R.mipmap.weather2);
          weather_pic1.setImageResource(R.mipmap.weather2);
          break;
        case 3:// 阵雨
          weather_pic.setImageResource(R.mipmap.weather3);
          weather_pic1.setImageResource(R.mipmap.weather3);
          break;
        case 4:// 雷阵雨
          weather_pic.setImageResource(R.mipmap.weather4);
          weather_pic1.setImageResource(R.mipmap.weather4);
          break;
        case 5:// 雷阵雨伴有冰雹
          weather_pic.setImageResource(R.mipmap.weather5);
          weather_pic1.setImageResource(R.mipmap.weather5);
          break;
        case 6:// 雨夹雪
          weather_pic.setImageResource(R.mipmap.weather6);
          weather_pic1.setImageResource(R.mipmap.weather6);
          break;
        case 7:// 小雨
          weather_pic.setImageResource(R.mipmap.weather7);
          weather_pic1.setImageResource(R.mipmap.weather7);
          break;
        case 8:
          weather_pic.setImageResource(R.mipmap.weather8);
          weather_pic1.setImageResource(R.mipmap.weather8);
          break;
        case 9:// 大雨
          weather_pic.setImageResource(R.mipmap.weather9);
          weather_pic1.setImageResource(R.mipmap.weather9);
          break;
        case 10:// 暴雨
          weather_pic.setImageResource(R.mipmap.weather10);
          weather_pic1.setImageResource(R.mipmap.weather10);
          break;
        case 11:// 大暴雨
          weather_pic.setImageResource(R.mipmap.weather11);
          weather_pic1.setImageResource(R.mipmap.weather11);
          break;
        case 12:// 特大暴雨
          weather_pic.setImageResource(R.mipmap.weather12);
          weather_pic1.setImageResource(R.mipmap.weather12);
          break;
        case 13:// 阵雪
          weather_pic.setImageResource(R.mipmap.weather13);
          weather_pic1.setImageResource(R.mipmap.weather13);
          break;
        case 14:// 小雪
          weather_pic.setImageResource(R.mipmap.weather14);
          weather_pic1.setImageResource(R.mipmap.weather14);
          break;
        case 15:// 中雪
          weather_pic.setImageResource(R.mipmap.weather15);
          weather_pic1.setImageResource(R.mipmap.weather15);
          break;
        case 16:// 大雪
          weather_pic.setImageResource(R.mipmap.weather16);
          weather_pic1.setImageResource(R.mipmap.weather16);
          break;
        case 17:// 暴雪
          weather_pic.setImageResource(R.mipmap.weather17);
          weather_pic1.setImageResource(R.mipmap.weather17);
          break;
        case 18:// 雾
          weather_pic.setImageResource(R.mipmap.weather18);
          weather_pic1.setImageResource(R.mipmap.weather18);
          break;
        case 19:// 冻雨
          weather_pic.setImageResource(R.mipmap.weather19);
          weather_pic1.setImageResource(R.mipmap.weather19);
          break;
        case 20:// 沙尘暴
          weather_pic.setImageResource(R.mipmap.weather20);
          weather_pic1.setImageResource(R.mipmap.weather20);
          break;
        case 21:// 小雨-中雨
          weather_pic.setImageResource(R.mipmap.weather21);
          weather_pic1.setImageResource(R.mipmap.weather21);
          break;
        case 22:// 中雨-大雨
          weather_pic.setImageResource(R.mipmap.weather22);
          weather_pic1.setImageResource(R.mipmap.weather22);
          break;
        case 23:// 大雨-暴雨
          weather_pic.setImageResource(R.mipmap.weather23);
          weather_pic1.setImageResource(R.mipmap.weather23);
          break;
        case 24:// 暴雨-大暴雨
          weather_pic.setImageResource(R.mipmap.weather24);
          weather_pic1.setImageResource(R.mipmap.weather24);
          break;
        case 25:// 大暴雨-特大暴雨
          weather_pic.setImageResource(R.mipmap.weather25);
          weather_pic1.setImageResource(R.mipmap.weather25);
          break;
        case 26:// 小雪-中雪
          weather_pic.setImageResource(R.mipmap.weather26);
          weather_pic1.setImageResource(R.mipmap.weather26);
          break;
        case 27:// 中雪-大雪
          weather_pic.setImageResource(R.mipmap.weather27);
          weather_pic1.setImageResource(R.mipmap.weather27);
          break;
        case 28:// 大雪-暴雪
          weather_pic.setImageResource(R.mipmap.weather28);
          weather_pic1.setImageResource(R.mipmap.weather28);
          break;
        case 29:// 浮沉
          weather_pic.setImageResource(R.mipmap.weather29);
          weather_pic1.setImageResource(R.mipmap.weather29);
          break;
        case 30:// 扬沙
          weather_pic.setImageResource(R.mipmap.weather30);
          weather_pic1.setImageResource(R.mipmap.weather30);
          break;
        case 31:// 强沙尘暴
          weather_pic.setImageResource(R.mipmap.weather31);
          weather_pic1.setImageResource(R.mipmap.weather31);
          break;
        case 53:// 霾
          weather_pic.setImageResource(R.mipmap.weather53);
          weather_pic1.setImageResource(R.mipmap.weather53);
          break;
        // Codes without a case, such as 32 or -1, get the same icon as code 2.
        default:
          weather_pic.setImageResource(R.mipmap.weather2);
          weather_pic1.setImageResource(R.mipmap.weather2);
          break;
      }
      // Runs only when code is non-null. It shortens weatherInfoModelList, which is the same list
      // the popup grid adapter is given.
      weatherInfoModelList.remove(0);
    }
  }

  /**
   * Same code-to-icon mapping as initWeatherView, but with the big_ icon set; the popup header and
   * each grid cell use it. If a code is added, both switches need it.
   */
  private void chooseWeatherImg(int state, ImageView iv_weather) {

    switch (state) {
      case 0:// 晴
        iv_weather.setImageResource(R.mipmap.big_weather0);
        break;
      case 1:// 多云
        iv_weather.setImageResource(R.mipmap.big_weather1);
        break;
      case 2:// 阴
        iv_weather.setImageResource(R.mipmap.big_weather2);
        break;
      case 3:// 阵雨
        iv_weather.setImageResource(R.mipmap.big_weather3);
        break;
      case 4:// 雷阵雨
        iv_weather.setImageResource(R.mipmap.big_weather4);
        break;
      case 5:// 雷阵雨伴有冰雹
        iv_weather.setImageResource(R.mipmap.big_weather5);
        break;
      case 6:// 雨夹雪
        iv_weather.setImageResource(R.mipmap.big_weather6);
        break;
      case 7:// 小雨
        iv_weather.setImageResource(R.mipmap.big_weather7);
        break;
      case 8:
        iv_weather.setImageResource(R.mipmap.big_weather8);
        break;
      case 9:// 大雨
        iv_weather.setImageResource(R.mipmap.big_weather9);
        break;
      case 10:// 暴雨
        iv_weather.setImageResource(R.mipmap.big_weather10);
        break;
      case 11:// 大暴雨
        iv_weather.setImageResource(R.mipmap.big_weather11);
        break;
      case 12:// 特大暴雨
        iv_weather.setImageResource(R.mipmap.big_weather12);
        break;
      case 13:// 阵雪
        iv_weather.setImageResource(R.mipmap.big_weather13);
        break;
      case 14:// 小雪
        iv_weather.setImageResource(R.mipmap.big_weather14);
        break;
      case 15:// 中雪
        iv_weather.setImageResource(R.mipmap.big_weather15);
        break;
      case 16:// 大雪
        iv_weather.setImageResource(R.mipmap.big_weather16);
        break;
      case 17:// 暴雪
        iv_weather.setImageResource(R.mipmap.big_weather17);
        break;
      case 18:// 雾
        iv_weather.setImageResource(R.mipmap.big_weather18);
        break;
      case 19:// 冻雨
        iv_weather.setImageResource(R.mipmap.big_weather19);
        break;
      case 20:// 沙尘暴
        iv_weather.setImageResource(R.mipmap.big_weather20);
        break;
      case 21:// 小雨-中雨
        iv_weather.setImageResource(R.mipmap.big_weather21);
        break;
      case 22:// 中雨-大雨
        iv_weather.setImageResource(R.mipmap.big_weather22);
        break;
      case 23:// 大雨-暴雨
        iv_weather.setImageResource(R.mipmap.big_weather23);
        break;
      case 24:// 暴雨-大暴雨
        iv_weather.setImageResource(R.mipmap.big_weather24);
        break;
      case 25:// 大暴雨-特大暴雨
        iv_weather.setImageResource(R.mipmap.big_weather25);
        break;
      case 26:// 小雪-中雪
        iv_weather.setImageResource(R.mipmap.big_weather26);
        break;
      case 27:// 中雪-大雪
        iv_weather.setImageResource(R.mipmap.big_weather27);
        break;
      case 28:// 大雪-暴雪
        iv_weather.setImageResource(R.mipmap.big_weather28);
        break;
      case 29:// 浮沉
        iv_weather.setImageResource(R.mipmap.big_weather29);
        break;
      case 30:// 扬沙
        iv_weather.setImageResource(R.mipmap.big_weather30);
        break;
      case 31:// 强沙尘暴
        iv_weather.setImageResource(R.mipmap.big_weather31);
        break;
      case 53:// 霾
        iv_weather.setImageResource(R.mipmap.big_weather53);
        break;
      default:
        iv_weather.setImageResource(R.mipmap.big_weather2);
        break;
    }
  }

  /**
   * 注册监听
   */
  @Override protected void initListener() {
    // The banner pager reports page changes to this fragment's onPageSelected, which moves the
    // radio dots. The five views below share this fragment as their click listener, and onClick
    // dispatches on the view id.
    mViewPagerAd.addOnPageChangeListener(this);
    homeCardManager.setOnClickListener(this);
    image_post.setOnClickListener(this);
    layoutSearchTop.setOnClickListener(this);
    imageMessageTop.setOnClickListener(this);
    mStereoView.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.main_home_text://卡片管理
        // Request code 100 pairs with onActivityResult, which refreshes the modules only when the
        // result code is 101.
        intent = new Intent(mContext, CardManageActivity.class);
        intent.putExtra("CardType", "1");
        startActivityForResult(intent, 100);
        break;
      case R.id.image_post:
        // This entry checks login through DemoHelper, whereas the message icon checks it through
        // UserManager.
        if (!DemoHelper.getInstance().isLoggedIn()) {
          intent = new Intent(mContext, LoginActivity.class);
          startActivity(intent);
        } else {
          intent = new Intent(mContext, InvitationActivity.class);
          startActivity(intent);
        }
        break;
      case R.id.fragment_stereoview:
        // Starts dimming the window before the popup appears; each dismissal path animates it
        // back.
        setWindowAlpa(true);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.weather_popuwindow, null);
        TextView tv_weather_city_name = (TextView) view.findViewById(R.id.tv_weather_city_name);
        String appName = getResources().getString(R.string.app_name);
        // One specific app name is replaced by another before the city is derived. The city name
        // is the app name minus its last character.
        if (appName.equals("下沙通")) {
          appName = "杭州通";
        }
        String cityName = appName.substring(0, appName.length() - 1);
        tv_weather_city_name.setText(cityName);
        TextView tv_weather_date = (TextView) view.findViewById(R.id.tv_weather_date);
        // Shows the realtime date without its first five characters; like the other weather
        // fields, it requires a successful weather load first.
        tv_weather_date.setText(date.substring(5));
        TextView tv_weather_week = (TextView) view.findViewById(R.id.tv_weather_week);
        // weekday "1" to "6" map to Monday to Saturday and "0" to Sunday; any other string leaves
        // week null.
        String week = null;
        if (weekday.equals("1")) {
          week = "一";
        } else if (weekday.equals("2")) {
          week = "二";
        } else if (weekday.equals("3")) {
          week = "三";
        } else if (weekday.equals("4")) {
          week = "四";
        } else if (weekday.equals("5")) {
          week = "五";
        } else if (weekday.equals("6")) {
          week = "六";
        } else if (weekday.equals("0")) {
          week = "日";
        }
        tv_weather_week.setText(String.valueOf("星期" + week));
        TextView tv_weather_temperature_num =
            (TextView) view.findViewById(R.id.tv_weather_temperature_num);
        TextView tv_max_min_tem_num = (TextView) view.findViewById(R.id.tv_max_min_tem_num);
        TextView tv_weather_fuhao = (TextView) view.findViewById(R.id.tv_weather_fuhao);
        int screenWidth = DisplayUtil.getScreenWidthPx(mContext);
        int screenHight = DisplayUtil.getScreenHightPx(mContext);

        // Only on screens at most 720 × 1280 px, and only for a 3-character temperature, the three
        // labels shrink to 66, 30 and 22 sp.
        if (screenWidth <= 720 && screenHight <= 1280) {
          if (temperature.length() == 3) {
            tv_weather_temperature_num.setTextSize(66);
            tv_weather_fuhao.setTextSize(30);
            tv_max_min_tem_num.setTextSize(22);
          }
        }
        tv_weather_temperature_num.setText(temperature);
        // Shows day then night temperature, for example "20/12℃".
        tv_max_min_tem_num.setText(String.valueOf(day + "/" + Night + "℃"));
        TextView tv_weather_desc = (TextView) view.findViewById(R.id.tv_weather_desc);
        tv_weather_desc.setText(desc);
        GridView gridView = (GridView) view.findViewById(R.id.grid_weather_info);
        // A new adapter is built for every popup over weatherInfoModelList, which already lacks
        // its first entry. For each day, the Day list supplies index 0 (icon code), index 1
        // (description) and index 2 (temperature); the Night list supplies index 2. Here the code
        // goes through Integer.valueOf with no catch.
        mWeatherAdapter =
            new CommonAdapter<WeatherInfoModel.ResultBean.DataBean.WeatherBean>(mContext,
                weatherInfoModelList, R.layout.weather_popu_grid_item) {
              @Override public void convert(ViewHolder helper,
                  WeatherInfoModel.ResultBean.DataBean.WeatherBean item) {
                helper.setText(R.id.weather_weekday, "星期" + item.getWeek());
                String date = item.getDate().substring(5);
                helper.setText(R.id.weather_date, date);
                helper.setText(R.id.weather_desc, item.getInfo().getDay().get(1));
                helper.setText(R.id.weather_max_min_tem, item.getInfo().getDay().get(2)
                    + "/"
                    + item.getInfo().getNight().get(2)
                    + "℃");
                ImageView iv_weather_desc = helper.getView(R.id.iv_weather_desc);
                String code = item.getInfo().getDay().get(0);
                int state = Integer.valueOf(code);
                chooseWeatherImg(state, iv_weather_desc);
                View weather_view = helper.getView(R.id.weather_view);
                // The first cell hides weather_view, and every later cell shows it.
                if (helper.getPosition() == 0) {
                  weather_view.setVisibility(View.GONE);
                } else {
                  weather_view.setVisibility(View.VISIBLE);
                }
              }
            };

        gridView.setAdapter(mWeatherAdapter);
        ImageView iv_weather_desc = (ImageView) view.findViewById(R.id.iv_weather_desc);
        int state = Integer.valueOf(code);
        chooseWeatherImg(state, iv_weather_desc);
        TextView home_weather_message_count =
            (TextView) view.findViewById(R.id.home_weather_message_count);

        // The popup badge shows the cached count only for a logged-in user with a non-zero count;
        // unlike the top badge, it prints the full number without a 99+ cap.
        if (UserManager.getInstance().isLogin()) {
          if (NotNull.isNotNull(count)) {
            if (count.getCount() == 0) {
              home_weather_message_count.setVisibility(View.GONE);
            } else {
              home_weather_message_count.setVisibility(View.VISIBLE);
              home_weather_message_count.setText(String.valueOf(count.getCount()));
            }
          } else {
            home_weather_message_count.setVisibility(View.GONE);
          }
        } else {
          home_weather_message_count.setVisibility(View.GONE);
        }

        // The window is focusable and has a background drawable, so it can take focus and the back
        // key. The color 0xFFFFFF has a zero alpha byte, so the drawable is fully transparent.
        final PopupWindow popupWindow =
            new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        popupWindow.setAnimationStyle(R.style.AnimTop);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        ImageView iv_weather_back = (ImageView) view.findViewById(R.id.iv_weather_back);
        // Both the back icon and the outer layout dismiss the popup; the dismiss listener below
        // also restores the window alpha for any other dismissal.
        iv_weather_back.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            popupWindow.dismiss();
            setWindowAlpa(false);
          }
        });
        LinearLayout linear_layout = (LinearLayout) view.findViewById(R.id.linear_layout);
        linear_layout.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            popupWindow.dismiss();
            setWindowAlpa(false);
          }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override public void onDismiss() {
            setWindowAlpa(false);
          }
        });
        break;
      case R.id.layout_search_top://搜索
        startActivity(new Intent(mContext, HomeSearchActivity.class));
        break;
      case R.id.image_message_top://消息
        if (UserManager.getInstance().isLogin()) {
          startActivity(new Intent(mContext, MyMessageActivity.class));
        } else {
          startActivity(new Intent(mContext, LoginActivity.class));
        }
        break;
    }
  }

  /**
   * Returns false for every message, so nothing is consumed here.
   */
  @Override public boolean handleMessage(Message msg) {
    return false;
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The flag is read by both timer tasks. When the fragment is shown again, it reapplies the
    // stored status-bar alpha and reloads the headlines.
    isHide = hidden;
    if (!hidden) {
      setStartusBar(statusBarAlpha);
      getNewsList();
    }
  }

  /**
   * Configures the pull-to-refresh container: the header stays pinned for 1000 ms, load-more is
   * off and the damping ratio is 2. On refresh, offline only shows a toast. A refresh within
   * REFRESHTIME seconds of the last one stops at once. Otherwise every section reloads.
   * stopRefresh runs right after the requests are queued, not when they finish.
   */
  private void initXRefreshView() {
    mXRefreshView.setPinnedTime(1000);
    mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(getActivity()));
    mXRefreshView.setAutoLoadMore(false);
    mXRefreshView.setDampingRatio(2f);
    mXRefreshView.setMoveForHorizontal(true);
    mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
      @Override public void onRefresh() {
        super.onRefresh();
        if (Tools.CheckNetworkState(getActivity())) {
          if (!checkTimemistiming()) {
            mXRefreshView.stopRefresh();
            return;
          }
          getBannerList();
          getRecommend();
          getNewsList();
          getMessageCount();
          // Weather is fetched again only if no usable weather has loaded yet.
          if (!isWeatherLoading) {
            getWeatherList();
          }
          if (null == mHomeModuleManage) {
            mHomeModuleManage = new HomeModuleManage(getActivity(), layoutCard);
          }
          // Pending module requests are cancelled before the modules reload.
          mHomeModuleManage.cancleAllRequest();
          mHomeModuleManage.onRefreshModlue();
          layoutCard.setVisibility(View.VISIBLE);
          homeCardManager.setVisibility(View.VISIBLE);
          nonetwork_layout.setVisibility(View.GONE);
          // Only a refresh that passed the time check and went online updates lastTime.
          lastTime = new Date().getTime();
        } else {
          ToastUtil.showShortToast(getActivity(), "请检查网络连接!");
        }
        mXRefreshView.stopRefresh();
      }
    });
  }

  //校验时间
  private boolean checkTimemistiming() {
    boolean flag = false;
    Date now = new Date();
    if ((now.getTime() - lastTime) / 1000 > REFRESHTIME) {
      flag = true;
    } else {
      flag = false;
    }
    return flag;
  }

  /**
   * Builds one disabled radio button per ad, 10 dp square with 5 dp side margins, and checks the
   * first. Disabled buttons ignore taps, so only page changes move the selection. mListAd must
   * hold at least one item.
   */
  private void initCirclePoint() {
    int dp_10 = DisplayUtil.dip2px(mContext, 10);
    int dp_5 = DisplayUtil.dip2px(mContext, 5);
    mRadioGroup.removeAllViews();
    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(dp_10, dp_10);
    lp.setMargins(dp_5, 0, dp_5, 0);
    for (int i = 0; i < mListAd.size(); i++) {
      radioBtn = new RadioButton(mContext);
      radioBtn.setBackgroundResource(R.drawable.main_home_selector_pager_rb);
      radioBtn.setButtonDrawable(android.R.color.transparent);
      radioBtn.setEnabled(false);
      mRadioGroup.addView(radioBtn, lp);
    }
    mRadioGroup.check(mRadioGroup.getChildAt(0).getId());
  }

  /**
   * Binds the category list to the second pager and starts it on page 0. The adapter's
   * slideCircleDot moves viewRedPoint as pages scroll, and dotLayout is cleared before the adapter
   * draws its dots again.
   */
  private void initAdViewPage() {
    adapter = new BannerAdapter(mContext, bannerList);
    viewpager.setAdapter(adapter);
    viewpager.setCurrentItem(0);
    adapter.slideCircleDot(0, 0, 0, viewRedPoint);
    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
        adapter.slideCircleDot(position, positionOffset, positionOffsetPixels, viewRedPoint);
      }

      @Override public void onPageSelected(int position) {
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    if (null != dotLayout) {
      dotLayout.removeAllViews();
    }
    adapter.initCircleDot(dotLayout);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a return from card management (request 100) with result 101 reloads the modules, and
    // only if the manager exists.
    if (requestCode == 100 && resultCode == 101 && null != mHomeModuleManage) {
      mHomeModuleManage.onRefreshModlue();
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Auto-scroll runs only when there is more than one ad, matching the check in onPause.
    if (null != mListAd && mListAd.size() > 1) {
      mViewPagerAd.startAutoScroll();
    }
    // News rotation needs more than 2 headlines, meaning at least two flipper pages; the mTimer
    // null check keeps this and the news callback from starting two timers.
    if (null != mDataNewslist && mTimer == null && mDataNewslist.size() > 2) {
      mTimer = new Timer();
      mTimer.schedule(new NewsSwitchTask(), 0, 3000);
    }
    // Recreates the weather timer cancelled in onPause, with a 1 s first delay, but only once
    // weather data is loaded.
    if (null == mWeatherTimer && isWeatherLoading) {
      mWeatherTimer = new Timer();
      mWeatherTimer.schedule(new WeatherSwitchTask(), 1 * 1000, 3 * 1000);
    }
  }

  /**
   * Tints the status bar with the theme color at the given alpha; the callers here pass 255 or 0.
   */
  public void setStartusBar(int statusBarAlpha) {
    StatusBarUtil.setColor(
        getActivity(), getResources().getColor(R.color.app_theme_color), statusBarAlpha);
  }

  @Override public void onPause() {
    super.onPause();
    if (null != mListAd && mListAd.size() > 1) {
      mViewPagerAd.stopAutoScroll();
    }

    // The timers are cancelled, purged and nulled, so their null checks let onResume and the load
    // callbacks start fresh ones.
    if (null != mTimer) {
      mTimer.cancel();
      mTimer.purge();
      mTimer = null;
    }
    if (null != mWeatherTimer) {
      mWeatherTimer.cancel();
      mWeatherTimer.purge();
      mWeatherTimer = null;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unregisters the EventBus subscription made in initValues, then nulls every bound view field
    // through the generated binder.
    EventBus.getDefault().unregister(this);
    ButterKnife.unbind(this);
  }

  /**
   * Runs on the main thread. Logout hides the top badge; event types 4 and 15 both reload the
   * message count.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void eventUpdate(EventMessage message) {
    switch (message.getType()) {
      case EventMessage.LOGOUT_NOTIFICATION:
        homeMessageCount.setVisibility(View.GONE);
        break;
      case 4:
        getMessageCount();
        break;
      case 15:
        getMessageCount();
        break;
    }
  }

  @Override public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  /**
   * pager发生变化的监听
   */
  @Override public void onPageSelected(int position) {
    // Marks the radio dot at the selected banner position; it is skipped when no ads are loaded or
    // the group is unbound.
    if (null != mListAd && mListAd.size() > 0 && null != mRadioGroup) {
      mRadioGroup.check(mRadioGroup.getChildAt(position).getId());
    }
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  /**
   * The timer fires on its own thread, so the flipper step is posted to the UI thread. It is
   * skipped when the fragment is detached (no activity) or hidden.
   */
  class NewsSwitchTask extends TimerTask {

    @Override public void run() {
      if (getActivity() != null) {
        getActivity().runOnUiThread(new Runnable() {
          @Override public void run() {
            if (!isHide) {
              moveNext();
            }
          }
        });
      }
    }
  }

  /**
   * Same pattern as NewsSwitchTask; it also null-checks mStereoView, because the field is cleared
   * by unbind.
   */
  class WeatherSwitchTask extends TimerTask {

    @Override public void run() {
      if (getActivity() != null) {
        getActivity().runOnUiThread(new Runnable() {
          @Override public void run() {
            if (!isHide && null != mStereoView) {
              mStereoView.toNext();
            }
          }
        });
      }
    }
  }

  /**
   * Derives the city from the app name after remapping two specific names, and drops the name's
   * last character. Success needs error_code 0 and a non-empty forecast whose first day has a
   * non-empty Day list. On success it stores today's fields, fills the views and starts the
   * rotation timer. Any other outcome hides the stereo view and shows the app name in the hint.
   */
  private void getWeatherList() {
    String appName = getResources().getString(R.string.app_name);
    if (appName.equals("下沙通")) {
      appName = "杭州通";
    } else if (appName.equals("柯桥宝")) {
      appName = "绍兴通";
    }
    // Names longer than 3 characters shrink both app-name labels to 12 sp.
    if (appName.length() > 3) {
      tv_app_name.setTextSize(12);
      tv_app_name1.setTextSize(12);
    }
    final String finalAppName = appName;
    String cityName = appName.substring(0, appName.length() - 1);

    callWeather = ServiceFactory.createWeatherServiceFrom(RequestApiService.class)
        .getWeatherInfo(cityName, "YOUR_WEATHER_API_KEY");
    callWeather.enqueue(new Callback<WeatherInfoModel>() {
      @Override public void onResponse(Call<WeatherInfoModel> call,
          Response<WeatherInfoModel> response) {
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }
        if (response.body() != null && response.body().getError_code() == 0) {
          if (response.body().getResult() != null
              && response.body().getResult().getData() != null
              && response.body().getResult().getData().getWeather() != null
              && response.body().getResult().getData().getWeather().size() > 0
              && response.body()
              .getResult()
              .getData()
              .getWeather()
              .get(0)
              .getInfo() != null
              && response.body()
              .getResult()
              .getData()
              .getWeather()
              .get(0)
              .getInfo()
              .getDay() != null
              && response.body()
              .getResult()
              .getData()
              .getWeather()
              .get(0)
              .getInfo()
              .getDay()
              .size() > 0) {
            weatherInfoModelList = response.body().getResult().getData().getWeather();
            mStereoView.setVisibility(View.VISIBLE);
            tv_weather_hint.setVisibility(View.GONE);

            day = response.body()
                .getResult()
                .getData()
                .getWeather()
                .get(0)
                .getInfo()
                .getDay()
                .get(2);
            Night = response.body()
                .getResult()
                .getData()
                .getWeather()
                .get(0)
                .getInfo()
                .getNight()
                .get(2);
            code = response.body()
                .getResult()
                .getData()
                .getWeather()
                .get(0)
                .getInfo()
                .getDay()
                .get(0);
            desc = response.body()
                .getResult()
                .getData()
                .getWeather()
                .get(0)
                .getInfo()
                .getDay()
                .get(1);
            temperature = response.body().getResult().getData().getRealtime().getWeather().getTemperature();
            date = response.body().getResult().getData().getRealtime().getDate();
            weekday = response.body().getResult().getData().getRealtime().getWeek() + "";
            initWeatherView(day, Night, code, desc);

            // Starts rotation with no delay if no weather timer exists; onResume creates one later
            // otherwise.
            if (null == mWeatherTimer) {
              mWeatherTimer = new Timer();
              mWeatherTimer.schedule(new WeatherSwitchTask(), 0, 3000);
            }
            // Set only after the views are filled; it lets onResume restart rotation and makes
            // refresh skip re-fetching weather.
            isWeatherLoading = true;
          } else {
            isWeatherLoading = false;
            mStereoView.setVisibility(View.GONE);
            tv_weather_hint.setVisibility(View.VISIBLE);
            tv_weather_hint.setText(finalAppName);
          }
        } else {
          isWeatherLoading = false;
          mStereoView.setVisibility(View.GONE);
          tv_weather_hint.setVisibility(View.VISIBLE);
          tv_weather_hint.setText(finalAppName);
        }
      }

      @Override public void onFailure(Call<WeatherInfoModel> call, Throwable t) {
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }
        isWeatherLoading = false;
        mStereoView.setVisibility(View.GONE);
        tv_weather_hint.setVisibility(View.VISIBLE);
        tv_weather_hint.setText(finalAppName);
      }
    });
  }

  /**
   * 获取广告条
   */
  public void getBannerList() {
    allAdvertise = ServiceFactory.createServiceFrom(RequestApiService.class)
        .getAllAdvertise(0, String.valueOf(XinchangApplication.lngt),
            String.valueOf(XinchangApplication.lat));
    allAdvertise.enqueue(new MyCallBack<JsonResultBase<List<GroupAdvertiseModel>>>() {
      @Override public void onSuccessful(JsonResultBase<List<GroupAdvertiseModel>> response) {
        if (response.getCode() == 200) {
          if (NotNull.isNotNull(response.getData()) && getActivity() != null
              && !getActivity().isFinishing()) {
            viewPager_advertise.setVisibility(View.VISIBLE);
            mListAd = response.getData();
            mAdapter = new ViewPagerAdapter(mContext, mListAd);
            // The start index is Integer.MAX_VALUE / 2 rounded down to a multiple of the list
            // size. For example, with 4 ads: 1073741823 % 4 = 3, giving 1073741820, which is
            // divisible by 4.
            mViewPagerAd.setCurrentItem(
                Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % mListAd.size());
            mViewPagerAd.setAdapter(mAdapter);
            mViewPagerAd.startAutoScroll();
            mViewPagerAd.setInterval(3000);
            // With more than 3 ads, every page is kept in memory.
            if (mListAd.size() > 3) {
              mViewPagerAd.setOffscreenPageLimit(mListAd.size());
            }
            initCirclePoint();
          }
        } else {
          ToastUtil.showShortToast(mContext, response.getMessage());
        }
      }

      @Override public void onFailure(String info) {
        ToastUtil.showShortToast(mContext, info);
      }
    });
  }

  //获取新闻 列表
  private void getNewsList() {
    callNewsList =
        ServiceFactory.createServiceFrom(RequestApiService.class).getCommomNewsList("0", 1, 20, 1);
    callNewsList.enqueue(new MyCallBack<JsonResultBase<List<NewsListModel>>>() {
      @Override public void onSuccessful(JsonResultBase<List<NewsListModel>> listJsonResultBase) {
        super.onSuccessful(listJsonResultBase);
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }
        if (listJsonResultBase.getCode() == 200) {
          if (NotNull.isNotNull(today_news)) {
            today_news.setVisibility(View.VISIBLE);
          }
          mDataNewslist = listJsonResultBase.getData();
          if (NotNull.isNotNull(mDataNewslist)) {
            initNewView(mDataNewslist);
            if (mDataNewslist.size() > 2 && null == mTimer) {
              mTimer = new Timer();
              mTimer.schedule(new NewsSwitchTask(), 0, 3000);
            }
          } else {
            if (NotNull.isNotNull(today_news)) {
              today_news.setVisibility(View.GONE);
            }
          }
        } else {
          if (NotNull.isNotNull(today_news)) {
            today_news.setVisibility(View.GONE);
          }
        }
      }

      @Override public void onFailure(String info) {
        super.onFailure(info);
        if (NotNull.isNotNull(today_news)) {
          today_news.setVisibility(View.GONE);
        }
      }
    });
  }

  //获取各个消息数目
  private void getMessageCount(String pUi) {
    callMessageCount =
        ServiceFactory.createServiceFrom(RequestApiService.class).getMessageCount(pUi);
    callMessageCount.enqueue(new MyCallBack<JsonResultBase<MessageCount>>() {
      @Override public void onSuccessful(JsonResultBase<MessageCount> result) {
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }
        if (result.getCode() == 200) {
          count = result.getData();
          if (NotNull.isNotNull(count)) {
            if (count.getCount() > 0) {
              homeMessageCount.setVisibility(View.VISIBLE);
              if (count.getCount() > 99) {
                homeMessageCount.setText("99+");
              } else {
                homeMessageCount.setText(String.valueOf(count.getCount()));
              }
            } else {
              homeMessageCount.setVisibility(View.GONE);
            }
          }
        } else {
          ToastUtil.showShortToast(mContext, result.getMessage());
        }
      }

      @Override public void onFailure(String info) {
        if (getActivity() != null) {
          ToastUtil.showShortToast(mContext, info);
        }
      }
    });
  }

  /**
   * Animates the window's alpha over 500 ms, from 1.0 to 0.5 when opening and back to 1.0 when
   * closing. It runs only on Honeycomb and later, where ValueAnimator exists, and it needs
   * mContext to be an Activity.
   */
  public void setWindowAlpa(boolean isopen) {
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      final Window window = ((Activity) mContext).getWindow();
      final WindowManager.LayoutParams lp = window.getAttributes();
      window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
          WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      ValueAnimator animator;
      if (isopen) {
        animator = ValueAnimator.ofFloat(1.0f, 0.5f);
      } else {
        animator = ValueAnimator.ofFloat(0.5f, 1.0f);
      }
      animator.setDuration(500);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onAnimationUpdate(ValueAnimator animation) {
          // Every frame writes the current value into the same LayoutParams and reapplies them to
          // the window.
          float alpha = (float) animation.getAnimatedValue();
          lp.alpha = alpha;
          window.setAttributes(lp);
        }
      });
      animator.start();
    }
  }
}
