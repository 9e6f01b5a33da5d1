package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import com.andview.refreshview.XRefreshView;
import dorvatra.xinchang.R;

public class ShopAllGoodsActivity$$ViewBinder<T extends ShopAllGoodsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list_goodsSale, "field 'listGoodsSale'");
        target.listGoodsSale = (ListView) finder.castView(view, R.id.list_goodsSale, "field 'listGoodsSale'");
        view = (View) finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
        target.mXRefreshView = (XRefreshView) finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
    }

    @Override
    public void unbind(T target) {
        target.listGoodsSale = null;
        target.mXRefreshView = null;
    }
}
