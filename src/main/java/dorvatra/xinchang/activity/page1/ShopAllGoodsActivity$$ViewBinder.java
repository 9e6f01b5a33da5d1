/*
 * Binds the goods ListView and its XRefreshView container of a ShopAllGoodsActivity by id, and
 * clears both fields on unbind.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;
import dorvatra.xinchang.R;

public class ShopAllGoodsActivity$$ViewBinder<T extends ShopAllGoodsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing or mistyped view throws during bind, with the field name in the message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_goodsSale, "field 'listGoodsSale'");
        target.listGoodsSale = finder.castView(view, R.id.list_goodsSale, "field 'listGoodsSale'");
        view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
        target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
    }

    @Override
    public void unbind(T target) {
        target.listGoodsSale = null;
        target.mXRefreshView = null;
    }
}
