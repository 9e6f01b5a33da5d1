/*
 * Connects CommentEditorActivity's eleven view fields to the views of its inflated layout, and
 * later releases them. bind looks up each view by id through the finder and casts it to the
 * field's declared type, with one lookup and one cast per field. unbind sets the same eleven
 * fields back to null so the activity no longer holds the views. Each field name is written into
 * the description string that the finder uses when it reports a missing or wrongly typed view.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;


import dorvatra.xinchang.R;

public class CommentEditorActivity$$ViewBinder<T extends CommentEditorActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when the id is absent from source, so every one of these ids must
     * exist in the layout. castView then checks the found view against the field type. Field names
     * and ids do not always match: tv_text_length is filled from the id tv_text_lenght, and
     * mIb_Face from main_activity_emoji.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etShopComment, "field 'etShopComment'");
        target.etShopComment = finder.castView(view, R.id.etShopComment, "field 'etShopComment'");
        view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.checkBoxGuest, "field 'checkBoxGuest'");
        target.checkBoxGuest = finder.castView(view, R.id.checkBoxGuest, "field 'checkBoxGuest'");
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
        target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
        target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
        view = finder.findRequiredView(source, R.id.tv_text_lenght, "field 'tv_text_length'");
        target.tv_text_length = finder.castView(view, R.id.tv_text_lenght, "field 'tv_text_length'");
        view = finder.findRequiredView(source, R.id.detail_bottom_layout, "field 'detail_bottom_layout'");
        target.detail_bottom_layout = finder.castView(view, R.id.detail_bottom_layout, "field 'detail_bottom_layout'");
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
     * Clears exactly the fields that bind filled, so a field added to bind needs a matching line
     * here.
     */
    @Override
    public void unbind(T target) {
        target.etShopComment = null;
        target.ratingBar = null;
        target.checkBoxGuest = null;
        target.ib_back = null;
        target.btn_right = null;
        target.tv_text_length = null;
        target.detail_bottom_layout = null;
        target.vp_bottom_face = null;
        target.layout_panelroot = null;
        target.mIb_Face = null;
        target.bottom_face_radiogroup = null;
    }
}
