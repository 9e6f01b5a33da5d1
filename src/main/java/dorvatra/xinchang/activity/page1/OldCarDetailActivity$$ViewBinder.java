/*
 * Copies views from the inflated layout into the view fields of OldCarDetailActivity, and clears
 * them again. bind works through twenty-one pairs in a fixed order. In each pair, findRequiredView
 * looks an id up in source and castView converts the view to the field's declared type before it
 * is assigned. unbind sets the same twenty-one fields back to null, so a view field added to or
 * removed from the activity must be changed in both methods.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.TitleView;

/**
 * Generic over T so one binder serves OldCarDetailActivity and any subclass; ButterKnife finds it
 * by the activity class name plus the $$ViewBinder suffix.
 */
public class OldCarDetailActivity$$ViewBinder<T extends OldCarDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each value is read only by the castView call
        // right after it.
        View view;
        // The quoted descriptor, such as "field 'tvOldCarTitle'", only supplies the text of the
        // exception raised when the id is absent or the cast fails.
        view = finder.findRequiredView(source, R.id.tv_old_car_title, "field 'tvOldCarTitle'");
        target.tvOldCarTitle = finder.castView(view, R.id.tv_old_car_title, "field 'tvOldCarTitle'");
        view = finder.findRequiredView(source, R.id.tv_old_car_time, "field 'tvOldCarTime'");
        target.tvOldCarTime = finder.castView(view, R.id.tv_old_car_time, "field 'tvOldCarTime'");
        view = finder.findRequiredView(source, R.id.tv_old_car_detail_price, "field 'tvOldCarDetailPrice'");
        target.tvOldCarDetailPrice = finder.castView(view, R.id.tv_old_car_detail_price, "field 'tvOldCarDetailPrice'");
        view = finder.findRequiredView(source, R.id.tv_old_car_detail_type, "field 'tvOldCarDetailType'");
        target.tvOldCarDetailType = finder.castView(view, R.id.tv_old_car_detail_type, "field 'tvOldCarDetailType'");
        view = finder.findRequiredView(source, R.id.tv_old_car_detail_users, "field 'tvOldCarDetailUsers'");
        target.tvOldCarDetailUsers = finder.castView(view, R.id.tv_old_car_detail_users, "field 'tvOldCarDetailUsers'");
        view = finder.findRequiredView(source, R.id.tv_old_car_detail_brand, "field 'tvOldCarDetailBrand'");
        target.tvOldCarDetailBrand = finder.castView(view, R.id.tv_old_car_detail_brand, "field 'tvOldCarDetailBrand'");
        view = finder.findRequiredView(source, R.id.tv_old_car_detail_road, "field 'tvOldCarDetailRoad'");
        target.tvOldCarDetailRoad = finder.castView(view, R.id.tv_old_car_detail_road, "field 'tvOldCarDetailRoad'");
        view = finder.findRequiredView(source, R.id.tv_old_car_detail_hand, "field 'tvOldCarDetailHand'");
        target.tvOldCarDetailHand = finder.castView(view, R.id.tv_old_car_detail_hand, "field 'tvOldCarDetailHand'");
        view = finder.findRequiredView(source, R.id.tv_old_car_detail_color, "field 'tvOldCarDetailColor'");
        target.tvOldCarDetailColor = finder.castView(view, R.id.tv_old_car_detail_color, "field 'tvOldCarDetailColor'");
        view = finder.findRequiredView(source, R.id.tv_old_car_detail_other, "field 'tvOldCarDetailOther'");
        target.tvOldCarDetailOther = finder.castView(view, R.id.tv_old_car_detail_other, "field 'tvOldCarDetailOther'");
        view = finder.findRequiredView(source, R.id.tv_shard, "field 'tvShard'");
        target.tvShard = finder.castView(view, R.id.tv_shard, "field 'tvShard'");
        // These contact fields carry house-detail names but bind ids in the car-detail layout; the
        // descriptors quote field names, not id names.
        view = finder.findRequiredView(source, R.id.text_house_detail_name, "field 'textHouseDetailName'");
        target.textHouseDetailName = finder.castView(view, R.id.text_house_detail_name, "field 'textHouseDetailName'");
        view = finder.findRequiredView(source, R.id.text_house_detail_phone, "field 'textHouseDetailPhone'");
        target.textHouseDetailPhone = finder.castView(view, R.id.text_house_detail_phone, "field 'textHouseDetailPhone'");
        // Both contact views are cast to Button, so the layout must declare each as a Button or a
        // subclass.
        view = finder.findRequiredView(source, R.id.btn_house_message, "field 'btnHouseMessage'");
        target.btnHouseMessage = finder.castView(view, R.id.btn_house_message, "field 'btnHouseMessage'");
        view = finder.findRequiredView(source, R.id.btn_house_phone, "field 'btnHousePhone'");
        target.btnHousePhone = finder.castView(view, R.id.btn_house_phone, "field 'btnHousePhone'");
        view = finder.findRequiredView(source, R.id.tv_old_car_detail_brand_type, "field 'tvOldCarDetailBrandType'");
        target.tvOldCarDetailBrandType = finder.castView(view, R.id.tv_old_car_detail_brand_type, "field 'tvOldCarDetailBrandType'");
        // The picture strip is cast to the custom AutoScrollViewPager, which the activity later
        // gives an adapter and starts scrolling.
        view = finder.findRequiredView(source, R.id.iv_userinfo_bg, "field 'iv_userinfo_bg'");
        target.iv_userinfo_bg = finder.castView(view, R.id.iv_userinfo_bg, "field 'iv_userinfo_bg'");
        // Field name and id differ here: title_old_goods is stored in titleView, and the
        // descriptor names the field.
        view = finder.findRequiredView(source, R.id.title_old_goods, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_old_goods, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.scrollView_oldCar, "field 'scrollView_oldCar'");
        target.scrollView_oldCar = finder.castView(view, R.id.scrollView_oldCar, "field 'scrollView_oldCar'");
        // The layout_oldCar view goes into the field named bottomLayout, which is typed
        // RelativeLayout, so the layout element must be a RelativeLayout.
        view = finder.findRequiredView(source, R.id.layout_oldCar, "field 'bottomLayout'");
        target.bottomLayout = finder.castView(view, R.id.layout_oldCar, "field 'bottomLayout'");
        // Last pair: the no-network panel, typed LinearLayout in the activity.
        view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
        target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    }

    @Override
    public void unbind(T target) {
        // Each of the twenty-one references is dropped so the activity no longer holds views after
        // unbinding; no other activity state is touched.
        target.tvOldCarTitle = null;
        target.tvOldCarTime = null;
        target.tvOldCarDetailPrice = null;
        target.tvOldCarDetailType = null;
        target.tvOldCarDetailUsers = null;
        target.tvOldCarDetailBrand = null;
        target.tvOldCarDetailRoad = null;
        target.tvOldCarDetailHand = null;
        target.tvOldCarDetailColor = null;
        target.tvOldCarDetailOther = null;
        target.tvShard = null;
        target.textHouseDetailName = null;
        target.textHouseDetailPhone = null;
        target.btnHouseMessage = null;
        target.btnHousePhone = null;
        target.tvOldCarDetailBrandType = null;
        target.iv_userinfo_bg = null;
        target.titleView = null;
        target.scrollView_oldCar = null;
        target.bottomLayout = null;
        target.nonetwork_layout = null;
    }
}
