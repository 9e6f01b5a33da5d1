/*
 * Connects each view field of VideoEditActivity to its view in the layout. bind looks up every
 * required id in source, casts the found view to the field's declared type and stores it directly
 * in the target. unbind sets the same twelve fields back to null. Because the fields are assigned
 * directly, they must stay non-private in the activity and keep their names and types in step with
 * these lines. bind has to run before any activity code reads these fields.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class VideoEditActivity$$ViewBinder<T extends VideoEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted text names the field
   * in that error. castView then turns the plain View into the field's type, so a layout view of
   * another class fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.video_tv_start_time, "field 'videoTvStartTime'");
    target.videoTvStartTime = finder.castView(view, R.id.video_tv_start_time, "field 'videoTvStartTime'");
    view = finder.findRequiredView(source, R.id.video_et_start_time, "field 'videoEtStartTime'");
    target.videoEtStartTime = finder.castView(view, R.id.video_et_start_time, "field 'videoEtStartTime'");
    view = finder.findRequiredView(source, R.id.video_et_title, "field 'videoEtTitle'");
    target.videoEtTitle = finder.castView(view, R.id.video_et_title, "field 'videoEtTitle'");
    view = finder.findRequiredView(source, R.id.video_et_number, "field 'videoEtNumber'");
    target.videoEtNumber = finder.castView(view, R.id.video_et_number, "field 'videoEtNumber'");
    view = finder.findRequiredView(source, R.id.video_layout_type, "field 'videoLayoutType'");
    target.videoLayoutType = finder.castView(view, R.id.video_layout_type, "field 'videoLayoutType'");
    view = finder.findRequiredView(source, R.id.video_et_introduction, "field 'videoEtIntroduction'");
    target.videoEtIntroduction = finder.castView(view, R.id.video_et_introduction, "field 'videoEtIntroduction'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.layout_start_close, "field 'layoutStartClose'");
    target.layoutStartClose = finder.castView(view, R.id.layout_start_close, "field 'layoutStartClose'");
    view = finder.findRequiredView(source, R.id.video_image_add_photo, "field 'video_image_add_photo'");
    target.video_image_add_photo = finder.castView(view, R.id.video_image_add_photo, "field 'video_image_add_photo'");
    view = finder.findRequiredView(source, R.id.video_image, "field 'video_image'");
    target.video_image = finder.castView(view, R.id.video_image, "field 'video_image'");
    // The id and the field name differ here: id video_type fills videoTypeName, and the error text
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.video_type, "field 'videoTypeName'");
    target.videoTypeName = finder.castView(view, R.id.video_type, "field 'videoTypeName'");
  }

  /**
   * Drops every reference that bind set, so after this call the activity's view fields are null
   * and no handler may touch them.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.videoTvStartTime = null;
    target.videoEtStartTime = null;
    target.videoEtTitle = null;
    target.videoEtNumber = null;
    target.videoLayoutType = null;
    target.videoEtIntroduction = null;
    target.btnSubmit = null;
    target.layoutStartClose = null;
    target.video_image_add_photo = null;
    target.video_image = null;
    target.videoTypeName = null;
  }
}
