/*
 * Shows the street-selection layout; every lifecycle hook from BaseActivity is left empty, so
 * there is no view setup, values or listeners.
 */
package dorvatra.xinchang.country.per_information.moderated;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;

public class CountryStreetSelectActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_country_street_select;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {

    }
}
