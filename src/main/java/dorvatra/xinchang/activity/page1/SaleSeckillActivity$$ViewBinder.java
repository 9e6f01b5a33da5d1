/*
 * Binds the seckill list screen's four views. bind looks up each required view in the source by
 * id, casts it to the field's type and stores it on the target. unbind nulls the same four fields
 * so the activity stops holding them.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;

public class SaleSeckillActivity$$ViewBinder<T extends SaleSeckillActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The list field is bound to id listView_measure, which is the same id onItemClick
        // switches on, so both must change together.
        view = finder.findRequiredView(source, R.id.listView_measure, "field 'listView_sale_center'");
        target.listView_sale_center = finder.castView(view, R.id.listView_measure, "field 'listView_sale_center'");

        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");

        view = finder.findRequiredView(source, R.id.XRefreshView, "field 'mXRefreshView'");
        target.mXRefreshView = finder.castView(view, R.id.XRefreshView, "field 'mXRefreshView'");

        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    }

    /**
     * Clears exactly the fields bind set.
     */
    @Override
    public void unbind(T target) {
        target.listView_sale_center = null;
        target.titleView = null;
        target.mXRefreshView = null;
        target.emptyLayout = null;
    }
}
