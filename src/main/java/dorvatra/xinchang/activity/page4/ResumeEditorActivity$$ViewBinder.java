/*
 * Binds and releases the views of ResumeEditorActivity. bind looks up each layout id in the source
 * through the ButterKnife finder and assigns the cast view to the matching package-visible field
 * of the target. unbind sets the same twelve fields back to null. The quoted field names only
 * label the error raised when a required view is missing or has the wrong type.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.GridViewMeasure;

/**
 * T may be ResumeEditorActivity or a subclass, since the binder only touches fields declared on
 * ResumeEditorActivity.
 */
public class ResumeEditorActivity$$ViewBinder<T extends ResumeEditorActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every id is required: findRequiredView fails instead of returning null, so a layout lacking
     * any of these ids stops binding at that lookup. castView converts the view to the field's
     * declared type, for example gridView1 to GridViewMeasure.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.release, "field 'release'");
        target.release = finder.castView(view, R.id.release, "field 'release'");
        view = finder.findRequiredView(source, R.id.resume_editor_sexual, "field 'resumeEditorSexual'");
        target.resumeEditorSexual = finder.castView(view, R.id.resume_editor_sexual, "field 'resumeEditorSexual'");
        view = finder.findRequiredView(source, R.id.resume_editor_year, "field 'resumeEditorYear'");
        target.resumeEditorYear = finder.castView(view, R.id.resume_editor_year, "field 'resumeEditorYear'");
        view = finder.findRequiredView(source, R.id.resume_editor_region, "field 'resumeEditorRegion'");
        target.resumeEditorRegion = finder.castView(view, R.id.resume_editor_region, "field 'resumeEditorRegion'");
        view = finder.findRequiredView(source, R.id.resume_editor_salary, "field 'resumeEditorSalary'");
        target.resumeEditorSalary = finder.castView(view, R.id.resume_editor_salary, "field 'resumeEditorSalary'");
        view = finder.findRequiredView(source, R.id.resume_editor_position, "field 'resumeEditorPosition'");
        target.resumeEditorPosition = finder.castView(view, R.id.resume_editor_position, "field 'resumeEditorPosition'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.user_birthday, "field 'userBirthday'");
        target.userBirthday = finder.castView(view, R.id.user_birthday, "field 'userBirthday'");
        view = finder.findRequiredView(source, R.id.user_phone_number, "field 'userPhoneNumber'");
        target.userPhoneNumber = finder.castView(view, R.id.user_phone_number, "field 'userPhoneNumber'");
        view = finder.findRequiredView(source, R.id.user_introduce, "field 'userIntroduce'");
        target.userIntroduce = finder.castView(view, R.id.user_introduce, "field 'userIntroduce'");
        // Layout id and field name differ here (gridView1 feeds gvAddJobImg), as they do for
        // iv_house_editor_back and iv_back below.
        view = finder.findRequiredView(source, R.id.gridView1, "field 'gvAddJobImg'");
        target.gvAddJobImg = finder.castView(view, R.id.gridView1, "field 'gvAddJobImg'");
        view = finder.findRequiredView(source, R.id.iv_house_editor_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_house_editor_back, "field 'iv_back'");
    }

    /**
     * Clearing every bound field drops the activity's references to its views, so none of them may
     * be used after this call.
     */
    @Override public void unbind(T target) {
        target.release = null;
        target.resumeEditorSexual = null;
        target.resumeEditorYear = null;
        target.resumeEditorRegion = null;
        target.resumeEditorSalary = null;
        target.resumeEditorPosition = null;
        target.userName = null;
        target.userBirthday = null;
        target.userPhoneNumber = null;
        target.userIntroduce = null;
        target.gvAddJobImg = null;
        target.iv_back = null;
    }
}
