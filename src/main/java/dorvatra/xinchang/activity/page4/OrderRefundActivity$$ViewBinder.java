/*
 * Binds six views of an OrderRefundActivity to its fields by resource id, and clears them again.
 * bind finds each view with findRequiredView, which fails when the id is absent from the source,
 * and then casts it to the field's type. unbind nulls the same six fields so the target no longer
 * holds its views.
 */
package dorvatra.xinchang.activity.page4;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;

public class OrderRefundActivity$$ViewBinder<T extends OrderRefundActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is the text used in the error raised when the lookup or the cast
        // fails.
        view = finder.findRequiredView(source, R.id.xrefreshView, "field 'xrefreshView'");
        target.xrefreshView = finder.castView(view, R.id.xrefreshView, "field 'xrefreshView'");
        view = finder.findRequiredView(source, R.id.recycle_view_order, "field 'recycle_view_order'");
        target.recycle_view_order = finder.castView(view, R.id.recycle_view_order, "field 'recycle_view_order'");
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
        target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
        target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
        view = finder.findRequiredView(source, R.id.layout_error_layout, "field 'layoutErrorLayout'");
        target.layoutErrorLayout = finder.castView(view, R.id.layout_error_layout, "field 'layoutErrorLayout'");
        view = finder.findRequiredView(source, R.id.tv_error_hint, "field 'tvErrorHint'");
        target.tvErrorHint = finder.castView(view, R.id.tv_error_hint, "field 'tvErrorHint'");
    }

    @Override
    public void unbind(T target) {
        // This list must match the fields set in bind; a field bound there but left out here keeps
        // its view after unbind.
        target.xrefreshView = null;
        target.recycle_view_order = null;
        target.loadingLayout = null;
        target.empty_layout = null;
        target.layoutErrorLayout = null;
        target.tvErrorHint = null;
    }
}
