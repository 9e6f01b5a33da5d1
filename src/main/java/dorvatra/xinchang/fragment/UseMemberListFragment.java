package dorvatra.xinchang.fragment;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseFragment;

/**
 * Only inflates the member list layout; it loads no data and registers no listeners.
 */
public class UseMemberListFragment extends BaseFragment {
    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_member_list,null);
        return view;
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
