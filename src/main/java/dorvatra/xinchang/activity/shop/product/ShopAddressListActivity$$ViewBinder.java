/*
 * Looks up the three views the address list screen uses in the given source and assigns them to
 * the activity's fields, each cast to the field's declared type; unbind later sets the same three
 * fields back to null so the activity keeps no view references after teardown.
 */
package dorvatra.xinchang.activity.shop.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class ShopAddressListActivity$$ViewBinder<T extends ShopAddressListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // A missing id makes findRequiredView fail, and the quoted field description names the
        // field in that error; castView then converts the View to the field's type.
        view = finder.findRequiredView(source, R.id.title_view_address, "field 'titleViewAddress'");
        target.titleViewAddress = finder.castView(view, R.id.title_view_address, "field 'titleViewAddress'");
        view = finder.findRequiredView(source, R.id.recycler_view_address, "field 'recyclerViewAddress'");
        target.recyclerViewAddress = finder.castView(view, R.id.recycler_view_address, "field 'recyclerViewAddress'");
        view = finder.findRequiredView(source, R.id.layout_add_address, "field 'layoutAddAddress'");
        target.layoutAddAddress = finder.castView(view, R.id.layout_add_address, "field 'layoutAddAddress'");
    }

    @Override
    public void unbind(T target) {
        target.titleViewAddress = null;
        target.recyclerViewAddress = null;
        target.layoutAddAddress = null;
    }
}
