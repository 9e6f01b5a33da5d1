/*
 * Connects PublicFacilityDeatilActivity's view fields to the views of its inflated layout and
 * later disconnects them. bind runs against a source, looks up each view by its resource id, and
 * casts it to the field's declared type before assigning it. unbind clears the same fields to
 * null. The two methods must cover the same set of fields, and those fields must exist on the
 * activity with matching types, as its @Bind annotations with the same ids declare them.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;

/**
 * Generic over T so the same binder also serves subclasses of the activity. T is only used to
 * reach the activity's package-visible fields, which is why this class sits in the activity's
 * package.
 */
public class PublicFacilityDeatilActivity$$ViewBinder<T extends PublicFacilityDeatilActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup and holds each view only between its lookup and its
        // cast.
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from
        // source, so a layout missing any of these ids stops binding at the first missing one
        // instead of leaving a null field. castView fails the same way if the view has the wrong
        // type, for example if the titleView id pointed at something other than a TitleView.
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.pager_goods_photo, "field 'pagerGoodsPhoto'");
        target.pagerGoodsPhoto = finder.castView(view, R.id.pager_goods_photo, "field 'pagerGoodsPhoto'");
        view = finder.findRequiredView(source, R.id.text_goods_consume, "field 'textGoodsConsume'");
        target.textGoodsConsume = finder.castView(view, R.id.text_goods_consume, "field 'textGoodsConsume'");
        view = finder.findRequiredView(source, R.id.text_shop_state, "field 'textShopState'");
        target.textShopState = finder.castView(view, R.id.text_shop_state, "field 'textShopState'");
        view = finder.findRequiredView(source, R.id.text_goods_time, "field 'textGoodsTime'");
        target.textGoodsTime = finder.castView(view, R.id.text_goods_time, "field 'textGoodsTime'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.text_goods_name, "field 'textGoodsName'");
        target.textGoodsName = finder.castView(view, R.id.text_goods_name, "field 'textGoodsName'");
        view = finder.findRequiredView(source, R.id.text_goods_rating, "field 'textGoodsRating'");
        target.textGoodsRating = finder.castView(view, R.id.text_goods_rating, "field 'textGoodsRating'");
        view = finder.findRequiredView(source, R.id.text_goods_score, "field 'textGoodsScore'");
        target.textGoodsScore = finder.castView(view, R.id.text_goods_score, "field 'textGoodsScore'");
        view = finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
        target.relativeLayout = finder.castView(view, R.id.relativeLayout, "field 'relativeLayout'");
        view = finder.findRequiredView(source, R.id.image_shop_play, "field 'imageShopPlay'");
        target.imageShopPlay = finder.castView(view, R.id.image_shop_play, "field 'imageShopPlay'");
        // These address and phone views are filled from the detail response.
        // iv_public_facility_adress is the icon the activity later uses as its dial button.
        view = finder.findRequiredView(source, R.id.tv_public_facility_adress, "field 'tvPublicFacilityAdress'");
        target.tvPublicFacilityAdress = finder.castView(view, R.id.tv_public_facility_adress, "field 'tvPublicFacilityAdress'");
        view = finder.findRequiredView(source, R.id.tv_public_facility_phoneNumber, "field 'tvPublicFacilityPhoneNumber'");
        target.tvPublicFacilityPhoneNumber = finder.castView(view, R.id.tv_public_facility_phoneNumber, "field 'tvPublicFacilityPhoneNumber'");
        view = finder.findRequiredView(source, R.id.iv_public_facility_adress, "field 'ivPublicFacilityAdress'");
        target.ivPublicFacilityAdress = finder.castView(view, R.id.iv_public_facility_adress, "field 'ivPublicFacilityAdress'");
        // The field's type is the custom ListViewMeasure, so the layout element with this id must
        // be that class for the cast to succeed.
        view = finder.findRequiredView(source, R.id.list_goods_comment, "field 'list_goods_comment'");
        target.list_goods_comment = finder.castView(view, R.id.list_goods_comment, "field 'list_goods_comment'");
        view = finder.findRequiredView(source, R.id.layout_no_comment, "field 'layout_no_comment'");
        target.layout_no_comment = finder.castView(view, R.id.layout_no_comment, "field 'layout_no_comment'");
        view = finder.findRequiredView(source, R.id.tv_comment_more, "field 'tv_comment_more'");
        target.tv_comment_more = finder.castView(view, R.id.tv_comment_more, "field 'tv_comment_more'");
        view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
        target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
        view = finder.findRequiredView(source, R.id.scroll_goods, "field 'scrollGoods'");
        target.scrollGoods = finder.castView(view, R.id.scroll_goods, "field 'scrollGoods'");
        view = finder.findRequiredView(source, R.id.tv_public_facility_distence, "field 'tv_public_facility_distence'");
        target.tv_public_facility_distence = finder.castView(view, R.id.tv_public_facility_distence, "field 'tv_public_facility_distence'");
        view = finder.findRequiredView(source, R.id.tv_public_facility_content, "field 'tv_public_facility_content'");
        target.tv_public_facility_content = finder.castView(view, R.id.tv_public_facility_content, "field 'tv_public_facility_content'");
        // Bound last. The activity makes this layout visible when no network is found at start.
        view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
        target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    }

    /**
     * Clears every field that bind sets, in the same order, so the activity stops referring to the
     * view tree once unbound. After this, calling a method on any of these fields throws a
     * NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.titleView = null;
        target.pagerGoodsPhoto = null;
        target.textGoodsConsume = null;
        target.textShopState = null;
        target.textGoodsTime = null;
        target.layout = null;
        target.textGoodsName = null;
        target.textGoodsRating = null;
        target.textGoodsScore = null;
        target.relativeLayout = null;
        target.imageShopPlay = null;
        target.tvPublicFacilityAdress = null;
        target.tvPublicFacilityPhoneNumber = null;
        target.ivPublicFacilityAdress = null;
        target.list_goods_comment = null;
        target.layout_no_comment = null;
        target.tv_comment_more = null;
        target.layoutComment = null;
        target.scrollGoods = null;
        target.tv_public_facility_distence = null;
        target.tv_public_facility_content = null;
        target.nonetwork_layout = null;
    }
}
