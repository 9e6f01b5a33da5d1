/*
 * Filter screen for finding friends by sex, time window and goal, whose choices persist between
 * visits. initValues restores the last saved choices from shared preferences. The radio-group
 * listeners and the title's right button keep sex, spaceHour and goalId in step with the UI.
 * Tapping the goal row opens FriendFindScreenSelectActivity, whose result fills goalId and its
 * title. Confirming saves the choices as one comma-joined string and returns them with result code
 * 1000.
 */
package dorvatra.xinchang.activity.page3;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.Tools;

public class FriendFindScreenActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.layout_select_order)
    LinearLayout layout_select_order;
    @Bind(R.id.rb_sex_women)
    RadioButton rb_sex_women;
    @Bind(R.id.rb_sex_man)
    RadioButton rb_sex_man;
    @Bind(R.id.rb_sex_unlimited)
    RadioButton rb_sex_unlimited;
    @Bind(R.id.rb_time_hour)
    RadioButton rb_time_hour;
    @Bind(R.id.rb_time_day)
    RadioButton rb_time_day;
    @Bind(R.id.rb_time_unlimited)
    RadioButton rb_time_unlimited;
    @Bind(R.id.text_friend_order)
    TextView text_friend_order;
    @Bind(R.id.btn_sure)
    Button btn_sure;
    @Bind(R.id.rg_select_sex)
    RadioGroup rg_select_sex;
    @Bind(R.id.rg_select_time)
    RadioGroup rg_select_time;
    @Bind(R.id.titleView)
    TitleView titleView;

    /**
     * Preference key under which saveValueFile stores the joined filter string.
     */
    private static final String FRIENDFINDKEY = "friendFindKey";

    /**
     * "女" or "男" for a chosen sex, empty for unlimited; starts as "女" when nothing is saved.
     */
    private String sex = "女";
    /**
     * "1" or "24" hours, empty for unlimited; stays null until a choice or a saved value sets it.
     */
    private String spaceHour;
    private String goalId;

    /**
     * Goal title shown on the order row and saved after goalId.
     */
    private String textAddFriendsPurposeContent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_friend_find_screen;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {
        // The empty default means a first visit restores nothing and the fields keep their initial
        // values.
        String value = SharedPrefUtils.getFriendFindValue(this, FRIENDFINDKEY, "");
        if (NotNull.isNotNull(value)) {
            // For example "男,24" checks the man and day buttons, while "&,&,5,title" checks both
            // unlimited buttons and restores goal 5 with its title.
            String[] strs = value.split(",");
            if (strs[0].equals("女")) {
                rb_sex_women.setChecked(true);
                sex = "女";
            } else if (strs[0].equals("男")) {
                rb_sex_man.setChecked(true);
                sex = "男";
            } else {
                rb_sex_unlimited.setChecked(true);
                sex = "";
            }
            // saveValueFile always writes at least two fields, so strs[1] exists; its "&"
            // placeholder falls to the unlimited branch.
            if (strs[1].equals("1")) {
                rb_time_hour.setChecked(true);
                spaceHour = "1";
            } else if (strs[1].equals("24")) {
                rb_time_day.setChecked(true);
                spaceHour = "24";
            } else {
                spaceHour = "";
                rb_time_unlimited.setChecked(true);
            }

            // Only a four-part string carries a goal; the two-part form leaves goalId and the
            // order text unchanged.
            if (strs.length == 4) {
                goalId = strs[2];
                text_friend_order.setText(strs[3]);
                textAddFriendsPurposeContent = strs[3];
            }
        }
    }

    @Override
    protected void initListeners() {
        layout_select_order.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        rg_select_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_sex_women:
                        sex = "女";
                        break;
                    case R.id.rb_sex_man:
                        sex = "男";
                        break;
                    case R.id.rb_sex_unlimited:
                        sex = "";
                        break;
                }
            }
        });

        rg_select_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_time_hour:
                        spaceHour = "1";
                        break;
                    case R.id.rb_time_day:
                        spaceHour = "24";
                        break;
                    case R.id.rb_time_unlimited:
                        spaceHour = "";
                        break;
                }
            }
        });

        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check() also fires the group listeners, which set the same empty values assigned
                // below.
                rg_select_sex.check(R.id.rb_sex_unlimited);
                rg_select_time.check(R.id.rb_time_unlimited);
                text_friend_order.setText("不限");
                textAddFriendsPurposeContent = "不限";
                spaceHour = "";
                sex = "";
                goalId = "";
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_order:
                // 300 is the request code that onActivityResult checks for the chosen goal.
                Tools.changeActivityForResult(this, FriendFindScreenSelectActivity.class, null, 300);
                break;
            case R.id.btn_sure:
                Intent intent = new Intent();
                intent.putExtra("sex", sex);
                intent.putExtra("spaceHour", spaceHour);
                intent.putExtra("goalId", goalId);
                // Saving before finishing lets the next visit restore exactly what was returned.
                saveValueFile();
                // 1000 is a custom result code, not RESULT_OK, so the caller has to test for that
                // value.
                setResult(1000, intent);
                finish();
        }
    }

    // Stored as "sex,spaceHour[,goalId,goalTitle]", with "&" for an unset value
    private void saveValueFile() {
        StringBuilder sb = new StringBuilder();
        if (NotNull.isNotNull(sex)) {
            sb.append(sex);
        } else {
            sb.append("&");
        }

        if (NotNull.isNotNull(spaceHour)) {
            sb.append(",").append(spaceHour);
        } else {
            sb.append(",").append("&");
        }

        // The goal id and its title are written together, so a later load finds either both or
        // neither.
        if (NotNull.isNotNull(goalId)) {
            sb.append(",").append(goalId).append(",").append(textAddFriendsPurposeContent);
        }
        SharedPrefUtils.saveFriendFind(this, FRIENDFINDKEY, sb.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Accepts only RESULT_OK with data; the select screen returns the title as "findtag" and
        // the id as "goalId".
        if (requestCode == 300 && resultCode == RESULT_OK && null != data) {
            Intent it = data;
            textAddFriendsPurposeContent = it.getStringExtra("findtag");
            text_friend_order.setText(textAddFriendsPurposeContent);
            goalId = it.getStringExtra("goalId");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
