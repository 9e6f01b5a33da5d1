/*
 * Wires MemberSelectActivity's four view fields to its layout by id and releases them again. bind
 * looks up each required view in the source and casts it to the field's type, failing on a missing
 * or mismatched view; unbind nulls the same four fields.
 */
package dorvatra.xinchang.activity.shop.product;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MemberSelectActivity$$ViewBinder<T extends MemberSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is used in the error message when this required view is absent or
        // has the wrong type.
        view = finder.findRequiredView(source, R.id.title_view_member, "field 'titleViewMember'");
        target.titleViewMember = finder.castView(view, R.id.title_view_member, "field 'titleViewMember'");
        view = finder.findRequiredView(source, R.id.recycle_view_member, "field 'recycleViewMember'");
        target.recycleViewMember = finder.castView(view, R.id.recycle_view_member, "field 'recycleViewMember'");
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
        target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
        view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
        target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
    }

    /**
     * After this every bound field is null, so no view may be used past unbinding.
     */
    @Override
    public void unbind(T target) {
        target.titleViewMember = null;
        target.recycleViewMember = null;
        target.ib_back = null;
        target.multi_state_layout = null;
    }
}
