/*
 * Screen shown while personal info awaits review; it does no setup beyond its layout. Every way
 * out, whether the button, the title's back arrow or the system back key, closes this screen and
 * calls setMessage. setMessage posts a COUNTRY_SETTING event and also closes the personal-info
 * editing screen.
 */
package dorvatra.xinchang.country.per_information.moderated;

import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import org.greenrobot.eventbus.EventBus;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.country.per_information.edit_information.CountryPersonalInformationActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.model.EventMessage;

/**
 * 乡村个人信息审核界面
 */
public class CountryModeratedActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_country_moderated)
    TitleView title_country_moderated;
    @Bind(R.id.btn_country_moderated)
    Button btn_country_moderated;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_country_moderated;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        // OnClickEvent routes the click to OnOnlyOneClick; here the event is posted before finish.
        btn_country_moderated.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                setMessage();
                finish();
            }
        });
        title_country_moderated.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                // The order is reversed from the button handler: finish runs first, then the event
                // is posted. finish only schedules teardown, so setMessage still runs.
                finish();
                setMessage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setMessage();
    }

    /**
     * Posting on the default EventBus reaches any subscriber to EventMessage. Closing
     * CountryPersonalInformationActivity through AppManager keeps the edit screen from remaining
     * underneath once this one closes.
     */
    private void setMessage() {
        EventMessage message = new EventMessage();
        message.setType(EventMessage.COUNTRY_SETTING);
        EventBus.getDefault().post(message);
        AppManager.getAppManager().finishActivity(CountryPersonalInformationActivity.class);
    }
}
