/*
 * Binds GoodsCommentActivity's comment list, confirm button and refresh view to its fields by id
 * through findRequiredView and castView, and unbind nulls all three. A missing or mistyped view
 * ends bind with an error naming the field.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;
import dorvatra.xinchang.R;

public class GoodsCommentActivity$$ViewBinder<T extends GoodsCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_goodsComment, "field 'listGoodsComment'");
        target.listGoodsComment = finder.castView(view, R.id.list_goodsComment, "field 'listGoodsComment'");
        view = finder.findRequiredView(source, R.id.button_sure, "field 'buttonSure'");
        target.buttonSure = finder.castView(view, R.id.button_sure, "field 'buttonSure'");
        // The id is x_refresh_view while the field is mXRefreshView; the quoted name follows the
        // field.
        view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'mXRefreshView'");
        target.mXRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'mXRefreshView'");
    }

    @Override
    public void unbind(T target) {
        target.listGoodsComment = null;
        target.buttonSure = null;
        target.mXRefreshView = null;
    }
}
