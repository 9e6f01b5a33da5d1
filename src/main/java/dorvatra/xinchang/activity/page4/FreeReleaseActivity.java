/*
 * Result screen shown after a listing is submitted, either free or paid. initView reads the
 * "Type", "title" and "releaseType" extras, sets the title, success image and hint from
 * releaseType, then closes the activities of the submission flow that matches type. One button
 * just leaves; the other reopens the editor for the same kind of listing and leaves. type drives
 * both the cleanup and the jump, and the two switches share cases 1, 2, 3 and 6.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.release.car.MyOldCarDetailActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 描述：免费发布提交成功
 **/
public class FreeReleaseActivity extends BaseActivity {
    @Bind(R.id.img_release_success) ImageView img_release_success;
    @Bind(R.id.tv_release_success_hint) TextView tv_release_success_hint;
    @Bind(R.id.release) Button release;
    @Bind(R.id.release_pay) Button releasePay;
    @Bind(R.id.titleView) TitleView titleView;
    @Bind(R.id.tv_release_title) TextView tv_release_title;

    /**
     * Holds -1 when the "Type" extra is absent, and onReleaseJump treats -1 as its own case.
     */
    private int type;
    private int releaseType;//1为推广发布 用来区分免费发布和推广发布

    @Override
    protected int getContentViewId() {
        return R.layout.activity_free_release;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("Type", -1);
        String release = getIntent().getStringExtra("title");
        // The layout's own title text stays when the extra is missing or fails NotNull.
        if (NotNull.isNotNull(release)) {
            tv_release_title.setText(release);
        }
        releaseType = getIntent().getIntExtra("releaseType", -1);
        // Any value other than 1, including the -1 default, shows the free-release texts and hides
        // the success image.
        if (releaseType == 1) {
            titleView.setTitleText("推广发布");
            img_release_success.setVisibility(View.VISIBLE);
            tv_release_success_hint.setText("购买服务成功");
        } else {
            titleView.setTitleText("免费发布");
            img_release_success.setVisibility(View.GONE);
            tv_release_success_hint.setText("发布成功");
        }

        // Called at the end of initView, so the earlier screens close as soon as this one is set
        // up.
        onModulefinishAty();
    }

    private void onModulefinishAty() {
        // Each case closes PayReleaseActivity plus that kind's list or detail screen and its
        // editor; -1 and any other value close nothing. Example: type 2 closes PayReleaseActivity,
        // MyOldCarDetailActivity and OldCarEditorActivity.
        switch (type) {
            case 1:  //"租房发布";
                //销毁相关Aty
                AppManager.getAppManager().finishActivity(PayReleaseActivity.class);
                AppManager.getAppManager().finishActivity(HouseActivity.class);
                AppManager.getAppManager().finishActivity(MyReleaseHouseEditorActivity.class);
                break;
            case 2: //二手车发布
                //销毁相关Aty
                AppManager.getAppManager().finishActivity(PayReleaseActivity.class);
                AppManager.getAppManager().finishActivity(MyOldCarDetailActivity.class);
                AppManager.getAppManager().finishActivity(OldCarEditorActivity.class);
                break;
            case 3: //二手物品：
                //销毁相关Aty
                AppManager.getAppManager().finishActivity(PayReleaseActivity.class);
                AppManager.getAppManager().finishActivity(OldGoodsActivity.class);
                AppManager.getAppManager().finishActivity(OldGoodsEditorActivity.class);

                break;
            case 6://招聘发布：
                //销毁相关Aty
                AppManager.getAppManager().finishActivity(PayReleaseActivity.class);
                AppManager.getAppManager().finishActivity(MyRecruitReleaseEditorActivity.class);
                AppManager.getAppManager().finishActivity(MyRecruitDetailsActivty.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    @OnClick({R.id.release, R.id.release_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.release:
                finish();
                break;
            case R.id.release_pay:
                onReleaseJump();
                break;
        }
    }

    private void onReleaseJump() {
        // Every handled case starts an editor, then finishes this screen. Type -1, the default
        // when no "Type" extra was sent, opens ResumeEditorActivity. Unhandled values such as 4 or
        // 5 only show a toast and keep the screen open.
        switch (type) {
            case -1:  //个人简介：
                Intent intent2 = new Intent(this, ResumeEditorActivity.class);
                startActivity(intent2);
                //关闭当前Activtiy
                finish();
                break;
            case 1:  //"租房发布";
                // None of these intents carry extras.
                Intent intent = new Intent(this, MyReleaseHouseEditorActivity.class);
                startActivity(intent);
                //关闭当前Activtiy
                finish();
                break;
            case 2: //二手车发布
                Intent intent4 = new Intent(this, OldCarEditorActivity.class);
                startActivity(intent4);
                //关闭当前Activtiy
                finish();
                break;
            case 3: //二手物品：
                Intent intent5 = new Intent(this, OldGoodsEditorActivity.class);
                startActivity(intent5);
                //关闭当前Activtiy
                finish();
                break;
            case 6://招聘发布：
                Intent intent6 = new Intent(this, MyRecruitReleaseEditorActivity.class);
                startActivity(intent6);
                //关闭当前Activtiy
                finish();
                break;
            default:
                ToastUtil.showLong(this, "不支持的跳转类型:=" + type);
                break;
        }

    }

}
