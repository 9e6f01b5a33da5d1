/*
 * Abstract BaseFragment that makes each subclass supply two LinearLayoutManager instances, through
 * getLayoutManger and getLeftLayoutManger.
 */
package dorvatra.xinchang.activity.shop.detail.fragment;

import android.support.v7.widget.LinearLayoutManager;

import dorvatra.xinchang.base.BaseFragment;

public abstract class BaseScrollFragment extends BaseFragment {



    public abstract LinearLayoutManager getLayoutManger();

    public abstract LinearLayoutManager getLeftLayoutManger();

}
