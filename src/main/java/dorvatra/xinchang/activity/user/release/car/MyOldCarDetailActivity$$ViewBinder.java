/*
 * Connects each view field of MyOldCarDetailActivity to its widget in the inflated layout, and
 * clears those fields again. bind looks up each id through the Finder, checks that it is present
 * and of the field's type, and stores it in the target. unbind sets the same eighteen fields back
 * to null. Because this class writes the fields directly, they cannot be private in the activity.
 * A field added there with @Bind needs a matching find, cast and null line here.
 */
package dorvatra.xinchang.activity.user.release.car;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

    /**
     * ButterKnife uses this binder for the activity type T; the bound on T gives the code direct
     * access to the activity's package-visible view fields.
     */
    public class MyOldCarDetailActivity$$ViewBinder<T extends MyOldCarDetailActivity> implements ButterKnife.ViewBinder<T> {

        /**
         * Each field takes two calls. findRequiredView fails if the id is missing from the layout,
         * and castView fails if the widget is not the field's type; both put the quoted field
         * description in the error. Every lookup is required, so the layout must contain all
         * eighteen ids before the activity can bind.
         */
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            // One local is reused for every lookup, because each view is needed only until it is
            // cast and stored.
            View view;
            view = finder.findRequiredView(source, R.id.old_car_area, "field 'oldCarArea'");
            target.oldCarArea = finder.castView(view, R.id.old_car_area, "field 'oldCarArea'");
            view = finder.findRequiredView(source, R.id.old_car_model, "field 'oldCarModel'");
            target.oldCarModel = finder.castView(view, R.id.old_car_model, "field 'oldCarModel'");
            view = finder.findRequiredView(source, R.id.old_car_title, "field 'oldCarTitle'");
            target.oldCarTitle = finder.castView(view, R.id.old_car_title, "field 'oldCarTitle'");
            view = finder.findRequiredView(source, R.id.old_car_color, "field 'oldCarColor'");
            target.oldCarColor = finder.castView(view, R.id.old_car_color, "field 'oldCarColor'");
            view = finder.findRequiredView(source, R.id.old_car_transmission, "field 'oldCarTransmission'");
            target.oldCarTransmission = finder.castView(view, R.id.old_car_transmission, "field 'oldCarTransmission'");
            view = finder.findRequiredView(source, R.id.old_car_time, "field 'oldCarTime'");
            target.oldCarTime = finder.castView(view, R.id.old_car_time, "field 'oldCarTime'");
            view = finder.findRequiredView(source, R.id.old_car_mileage, "field 'oldCarMileage'");
            target.oldCarMileage = finder.castView(view, R.id.old_car_mileage, "field 'oldCarMileage'");
            view = finder.findRequiredView(source, R.id.old_car_price, "field 'oldCarPrice'");
            target.oldCarPrice = finder.castView(view, R.id.old_car_price, "field 'oldCarPrice'");
            view = finder.findRequiredView(source, R.id.old_car_user_name, "field 'oldCarUserName'");
            target.oldCarUserName = finder.castView(view, R.id.old_car_user_name, "field 'oldCarUserName'");
            view = finder.findRequiredView(source, R.id.old_car_user_phone, "field 'oldCarUserPhone'");
            target.oldCarUserPhone = finder.castView(view, R.id.old_car_user_phone, "field 'oldCarUserPhone'");
            view = finder.findRequiredView(source, R.id.old_car_describe, "field 'oldCarDescribe'");
            target.oldCarDescribe = finder.castView(view, R.id.old_car_describe, "field 'oldCarDescribe'");
            view = finder.findRequiredView(source, R.id.old_car_type, "field 'oldCarType'");
            target.oldCarType = finder.castView(view, R.id.old_car_type, "field 'oldCarType'");
            view = finder.findRequiredView(source, R.id.modify, "field 'modify'");
            target.modify = finder.castView(view, R.id.modify, "field 'modify'");
            view = finder.findRequiredView(source, R.id.tv_old_car_pay, "field 'tv_old_car_pay'");
            target.tv_old_car_pay = finder.castView(view, R.id.tv_old_car_pay, "field 'tv_old_car_pay'");
            view = finder.findRequiredView(source, R.id.tv_old_car_delete, "field 'tv_old_car_delete'");
            target.tv_old_car_delete = finder.castView(view, R.id.tv_old_car_delete, "field 'tv_old_car_delete'");
            // The layout id gridView1 is bound to the field mGridViewMeasure; the names differ, so
            // a search by one name will not find the other.
            view = finder.findRequiredView(source, R.id.gridView1, "field 'mGridViewMeasure'");
            target.mGridViewMeasure = finder.castView(view, R.id.gridView1, "field 'mGridViewMeasure'");
            view = finder.findRequiredView(source, R.id.linear_layout_oldCar_foot, "field 'linear_layout_oldCar_foot'");
            target.linear_layout_oldCar_foot = finder.castView(view, R.id.linear_layout_oldCar_foot, "field 'linear_layout_oldCar_foot'");
            view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
            target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
        }

        /**
         * Clears every field that bind set, so the activity no longer holds its views once
         * unbinding runs. A field added to bind must also be cleared here.
         */
        @Override
        public void unbind(T target) {
            target.oldCarArea = null;
            target.oldCarModel = null;
            target.oldCarTitle = null;
            target.oldCarColor = null;
            target.oldCarTransmission = null;
            target.oldCarTime = null;
            target.oldCarMileage = null;
            target.oldCarPrice = null;
            target.oldCarUserName = null;
            target.oldCarUserPhone = null;
            target.oldCarDescribe = null;
            target.oldCarType = null;
            target.modify = null;
            target.tv_old_car_pay = null;
            target.tv_old_car_delete = null;
            target.mGridViewMeasure = null;
            target.linear_layout_oldCar_foot = null;
            target.loading_layout = null;
        }
}
