/*
 * Connects each view field of the news detail screen to its widget in the inflated layout, and
 * drops those references again. bind looks up every id as a required view and casts it to the type
 * of the field it fills. unbind sets the same fourteen fields back to null, so the screen holds
 * none of its widgets after unbinding.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;



import dorvatra.xinchang.R;

/**
 * The type parameter lets one binder fill the package-visible fields of NewsDetailsScrollActivity
 * or of any subclass of it.
 */
public class NewsDetailsScrollActivity$$ViewBinder<T extends NewsDetailsScrollActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView fetches the view with that id from source, and
   * castView converts it to the field's declared type. The quoted text names the field in the
   * error ButterKnife raises when the id is absent or the type does not match. The steps do not
   * depend on each other, so their order has no effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.text_send, "field 'textSend'");
    target.textSend = finder.castView(view, R.id.text_send, "field 'textSend'");
    view = finder.findRequiredView(source, R.id.list_comment, "field 'listComment'");
    target.listComment = finder.castView(view, R.id.list_comment, "field 'listComment'");
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'no_network_layout'");
    target.no_network_layout = finder.castView(view, R.id.nonetwork_layout, "field 'no_network_layout'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_error_hint, "field 'tvErrorHint'");
    target.tvErrorHint = finder.castView(view, R.id.tv_error_hint, "field 'tvErrorHint'");
    view = finder.findRequiredView(source, R.id.layout_error_layout, "field 'layoutErrorLayout'");
    target.layoutErrorLayout = finder.castView(view, R.id.layout_error_layout, "field 'layoutErrorLayout'");
    view = finder.findRequiredView(source, R.id.vp_bottom_face, "field 'vp_bottom_face'");
    target.vp_bottom_face = finder.castView(view, R.id.vp_bottom_face, "field 'vp_bottom_face'");
    view = finder.findRequiredView(source, R.id.layout_panelroot, "field 'layout_panelroot'");
    target.layout_panelroot = finder.castView(view, R.id.layout_panelroot, "field 'layout_panelroot'");
    view = finder.findRequiredView(source, R.id.main_activity_emoji, "field 'mIb_Face'");
    target.mIb_Face = finder.castView(view, R.id.main_activity_emoji, "field 'mIb_Face'");
    view = finder.findRequiredView(source, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
    target.bottom_face_radiogroup = finder.castView(view, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
  }

  /**
   * Clears exactly the fields that bind set. Any later access to them through the target sees
   * null.
   */
  @Override public void unbind(T target) {
    target.etComment = null;
    target.textSend = null;
    target.listComment = null;
    target.xRefreshView = null;
    target.no_network_layout = null;
    target.ib_back = null;
    target.btn_right = null;
    target.tv_title = null;
    target.tvErrorHint = null;
    target.layoutErrorLayout = null;
    target.vp_bottom_face = null;
    target.layout_panelroot = null;
    target.mIb_Face = null;
    target.bottom_face_radiogroup = null;
  }
}
