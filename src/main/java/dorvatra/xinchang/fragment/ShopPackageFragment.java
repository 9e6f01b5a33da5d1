/*
 * Shows a page for shop packages. It inflates the shared list layout and, in initValues, writes
 * the label "套餐" into textView. No data is loaded, the list gets no adapter, and no listeners or
 * messages are handled.
 */
package dorvatra.xinchang.fragment;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseFragment;

/**
 * 店铺套餐
 */
public class ShopPackageFragment extends BaseFragment {
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.list_shop)
    ListView listView_shop;


    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_shop_list, null);
    }

    @Override
    protected void initValues() {
        textView.setText("套餐");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
