/*
 * Shows a checkbox for the do-not-disturb mode and keeps its state in the default shared
 * preferences under KEY_DISTURB_MODE, false when nothing is stored yet. Each toggle writes the new
 * value at once and confirms it with a toast.
 */
package dorvatra.xinchang.activity.page4;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 免打扰模式设置
 * 开关状态保存在本地，键为 KEY_DISTURB_MODE。
 */
public class DisturbModleSettingActivty extends BaseActivity {

    public static final String KEY_DISTURB_MODE = "disturb_mode";

    private CheckBox cboxDisturbMode;
    private SharedPreferences preferences;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_disturb_mode;
    }

    @Override
    protected void initView() {
        cboxDisturbMode = (CheckBox) findViewById(R.id.cbox_disturb_mode);
    }

    @Override
    protected void initValues() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The saved state is applied here; if the listener were attached first, this setChecked
        // would fire it and show a toast on opening.
        cboxDisturbMode.setChecked(preferences.getBoolean(KEY_DISTURB_MODE, false));
    }

    @Override
    protected void initListeners() {
        cboxDisturbMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                preferences.edit().putBoolean(KEY_DISTURB_MODE, isChecked).apply();
                ToastUtil.showShortToast(context, isChecked ? "已开启免打扰" : "已关闭免打扰");
            }
        });
    }
}
