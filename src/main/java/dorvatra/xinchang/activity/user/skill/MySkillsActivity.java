/*
 * Hosts the skill screen: initView builds three tab entries and adds a ViewPagerFragmentManage
 * fragment holding them to the container layout. The listeners close the screen on back. The code
 * icon checks the network first, then asks for camera permission, and opens MipcaActivityCapture
 * only once that permission is granted. The layout id, views and lifecycle calls come from
 * BaseActivity through the overridden hooks.
 */
package dorvatra.xinchang.activity.user.skill;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;

import com.mylhyl.acp.AcpListener;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.fragment.ViewPagerFragmentManage;
import dorvatra.xinchang.model.TabInfoEntity;
import dorvatra.xinchang.qrcode.MipcaActivityCapture;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class MySkillsActivity extends BaseActivity {
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.ib_code)
    ImageView ib_code;

    /**
     * Filled by setData and handed to the fragment; it is null until initView runs.
     */
    private List<TabInfoEntity> list;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myskill_layout;
    }

    @Override
    protected void initView() {
        // Must run before createFragment, which passes this list to the fragment.
        setData();
        createFragment();

    }

    private void setData() {
        list = new ArrayList<>();
        // Each tab pairs a label with a numeric code; the three tabs keep this order.
        list.add(new TabInfoEntity("约我", 10));
        list.add(new TabInfoEntity("我的技能", 11));
        list.add(new TabInfoEntity("约TA", 12));

    }

    private void createFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        final ViewPagerFragmentManage viewPagerFragmentManage = new ViewPagerFragmentManage();
        viewPagerFragmentManage.setTabInfoEntity(list);
        // The fragment is added, not replaced, into the container; commit schedules the
        // transaction rather than running it at once.
        fragmentTransaction.add(R.id.layout_fragment_container, viewPagerFragmentManage);
        fragmentTransaction.commit();
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ib_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no network a toast is shown and no permission request is made.
                if (!Tools.CheckNetworkState(context)) {
                    ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                } else {
                    PermissionUtils.getCameraPermission(context, new AcpListener() {
                        @Override
                        public void onGranted() {
                            // The capture screen opens only on this grant path; on denial a long
                            // toast is shown instead.
                            startActivity(new Intent(MySkillsActivity.this, MipcaActivityCapture.class));
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            ToastUtil.showLong(MySkillsActivity.this, "用户禁止相机权限");
                        }

                    });
                }


            }
        });


    }
}
