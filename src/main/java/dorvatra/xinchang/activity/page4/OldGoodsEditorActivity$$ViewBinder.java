/*
 * Connects each view field of the item editor activity to its layout view by resource id, and
 * disconnects them again. bind looks up every id with findRequiredView, which reports the given
 * field description when the view is absent, then castView converts the view to the field's
 * declared type before storing it on the target. unbind sets the same eleven fields back to null
 * so the activity stops holding its views. bind has to run before the activity reads any of these
 * fields.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.GridViewMeasure;

/**
 * Generic over T so the binder also serves subclasses of the activity; it assigns the activity's
 * package-private fields directly, so it must stay in the same package.
 */
public class OldGoodsEditorActivity$$ViewBinder<T extends OldGoodsEditorActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch reference is reused for every lookup; each result is cast and stored
        // before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.release, "field 'release'");

        target.release = finder.castView(view, R.id.release, "field 'release'");

        view = finder.findRequiredView(source, R.id.release_pay, "field 'releasePay'");

        target.releasePay = finder.castView(view, R.id.release_pay,
                "field 'releasePay'");

        view = finder.findRequiredView(source, R.id.old_goods_editor_region, "field 'oldGoodsEditorRegion'");

        target.oldGoodsEditorRegion = finder.castView(view, R.id.old_goods_editor_region,
                "field 'oldGoodsEditorRegion'");

        view = finder.findRequiredView(source, R.id.old_goods_editor_classification, "field 'oldGoodsEditorClassification'");

        target.oldGoodsEditorClassification = finder.castView(view, R.id.old_goods_editor_classification,
                "field 'oldGoodsEditorClassification'");

        // The layout id gridView1 does not match the field name, so renaming either the field or
        // the id means updating both the id and the description string here.
        view = finder.findRequiredView(source, R.id.gridView1, "field 'photoGridview'");

        target.photoGridview = finder.castView(view, R.id.gridView1, "field 'photoGridview'");


        view = finder.findRequiredView(source, R.id.old_goods_editor_title, "field 'oldGoodsEditorTitle'");

        target.oldGoodsEditorTitle = finder.castView(view, R.id.old_goods_editor_title,
                "field 'oldGoodsEditorTitle'");

        view = finder.findRequiredView(source, R.id.old_goods_editor_price, "field 'oldGoodsEditorPrice'");

        target.oldGoodsEditorPrice = finder.castView(view, R.id.old_goods_editor_price, "field 'oldGoodsEditorPrice'");

        view = finder.findRequiredView(source, R.id.old_goods_editor_people, "field 'oldGoodsEditorPeople'");

        target.oldGoodsEditorPeople = finder.castView(view, R.id.old_goods_editor_people, "field 'oldGoodsEditorPeople'");

        view = finder.findRequiredView(source, R.id.old_goods_editor_phoneNum, "field 'oldGoodsEditorPhoneNum'");

        target.oldGoodsEditorPhoneNum = finder.castView(view, R.id.old_goods_editor_phoneNum, "field 'oldGoodsEditorPhoneNum'");

        view = finder.findRequiredView(source, R.id.old_goods_editor_description, "field 'oldGoodsEditorDesc'");

        target.oldGoodsEditorDesc = finder.castView(view, R.id.old_goods_editor_description, "field 'oldGoodsEditorDesc'");

        // The back icon id carries a house editor prefix; the activity's onClick switch matches
        // this same id to show its discard dialog.
        view = finder.findRequiredView(source, R.id.iv_house_editor_back, "field 'iv_back'");

        target.iv_back = finder.castView(view, R.id.iv_house_editor_back, "field 'iv_back'");
    }

    /**
     * Clears exactly the fields that bind sets, so any field added to bind must also be nulled
     * here.
     */
    @Override
    public void unbind(T target) {
        target.release = null;
        target.releasePay = null;
        target.oldGoodsEditorRegion = null;
        target.oldGoodsEditorClassification = null;
        target.photoGridview = null;
        target.oldGoodsEditorTitle = null;
        target.oldGoodsEditorPrice = null;
        target.oldGoodsEditorPeople = null;
        target.oldGoodsEditorPhoneNum = null;
        target.oldGoodsEditorDesc = null;
        target.iv_back = null;
    }
}
