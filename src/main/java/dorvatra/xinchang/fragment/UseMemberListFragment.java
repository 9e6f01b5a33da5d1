/*
 * Fragment that only inflates the member list layout; it sets no values, adds no listeners and
 * handles no messages.
 */
package dorvatra.xinchang.fragment;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseFragment;

public class UseMemberListFragment extends BaseFragment {
    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout's root is not attached here.
        return inflater.inflate(R.layout.fragment_member_list,null);
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
