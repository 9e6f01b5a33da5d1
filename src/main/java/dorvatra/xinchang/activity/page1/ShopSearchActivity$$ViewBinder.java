package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import com.andview.refreshview.XRefreshView;
import dorvatra.xinchang.R;

public class ShopSearchActivity$$ViewBinder<T extends ShopSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = (ImageView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = (View) finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
        target.btnSend = (Button) finder.castView(view, R.id.btn_send, "field 'btnSend'");
        view = (View) finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
        target.editSearch = (EditText) finder.castView(view, R.id.edit_search, "field 'editSearch'");
        view = (View) finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
        target.btnSearch = (LinearLayout) finder.castView(view, R.id.btn_search, "field 'btnSearch'");
        view = (View) finder.findRequiredView(source, R.id.x_refresh_view, "field 'xRefreshView'");
        target.xRefreshView = (XRefreshView) finder.castView(view, R.id.x_refresh_view, "field 'xRefreshView'");
        view = (View) finder.findRequiredView(source, R.id.listShopSearch, "field 'listShopSearch'");
        target.listShopSearch = (ListView) finder.castView(view, R.id.listShopSearch, "field 'listShopSearch'");
    }

    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.btnSend = null;
        target.editSearch = null;
        target.btnSearch = null;
        target.xRefreshView = null;
        target.listShopSearch = null;
    }
}
