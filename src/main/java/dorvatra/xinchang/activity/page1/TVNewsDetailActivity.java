/*
 * Shows a fixed news-detail layout, with the view, value and listener hooks that BaseActivity
 * requires left empty.
 */
package dorvatra.xinchang.activity.page1;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;

public class TVNewsDetailActivity extends BaseActivity{
    @Override
    protected int getContentViewId() {
        return R.layout.tv_news_detail_activity;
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
