package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import com.andview.refreshview.XRefreshView;
import dorvatra.xinchang.R;

public class GoodsCommentActivity$$ViewBinder<T extends GoodsCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list_goodsComment, "field 'listGoodsComment'");
        target.listGoodsComment = (ListView) finder.castView(view, R.id.list_goodsComment, "field 'listGoodsComment'");
        view = (View) finder.findRequiredView(source, R.id.button_sure, "field 'buttonSure'");
        target.buttonSure = (Button) finder.castView(view, R.id.button_sure, "field 'buttonSure'");
        view = (View) finder.findRequiredView(source, R.id.x_refresh_view, "field 'mXRefreshView'");
        target.mXRefreshView = (XRefreshView) finder.castView(view, R.id.x_refresh_view, "field 'mXRefreshView'");
    }

    @Override
    public void unbind(T target) {
        target.listGoodsComment = null;
        target.buttonSure = null;
        target.mXRefreshView = null;
    }
}
