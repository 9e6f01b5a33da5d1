/*
 * Looks up nine views of the comment screen by resource id and assigns them to the activity's
 * @Bind fields, then clears the same fields on unbind. Each findRequiredView call is followed by
 * castView, whose description string names the target field in ButterKnife's error message. bind
 * must run before the activity reads any of these fields.
 */
package dorvatra.xinchang.activity.page1;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class CompleteCommentActivity$$ViewBinder<T extends CompleteCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view variable is reused for every lookup; each result is cast to the field's
    // declared type straight away, so a layout element of the wrong type fails at the field that
    // needs it.
    View view;
    view = finder.findRequiredView(source, R.id.list_comment, "field 'listComment'");
    target.listComment = finder.castView(view, R.id.list_comment, "field 'listComment'");
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.title_comment, "field 'titleComment'");
    target.titleComment = finder.castView(view, R.id.title_comment, "field 'titleComment'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.text_send, "field 'textSend'");
    target.textSend = finder.castView(view, R.id.text_send, "field 'textSend'");
    view = finder.findRequiredView(source, R.id.vp_bottom_face, "field 'vp_bottom_face'");
    target.vp_bottom_face = finder.castView(view, R.id.vp_bottom_face, "field 'vp_bottom_face'");
    view = finder.findRequiredView(source, R.id.layout_panelroot, "field 'layout_panelroot'");
    target.layout_panelroot = finder.castView(view, R.id.layout_panelroot, "field 'layout_panelroot'");
    view = finder.findRequiredView(source, R.id.main_activity_emoji, "field 'mIb_Face'");
    target.mIb_Face = finder.castView(view, R.id.main_activity_emoji, "field 'mIb_Face'");
    view = finder.findRequiredView(source, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
    target.bottom_face_radiogroup = finder.castView(view, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
  }

  @Override
  public void unbind(T target) {
    // Setting every bound field to null drops the activity's references to the view tree, so no
    // code may touch these views after unbind.
    target.listComment = null;
    target.xRefreshView = null;
    target.titleComment = null;
    target.etComment = null;
    target.textSend = null;
    target.vp_bottom_face = null;
    target.layout_panelroot = null;
    target.mIb_Face = null;
    target.bottom_face_radiogroup = null;
  }
}
