package dorvatra.xinchang.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.data.banner.BannerView;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_news_list, "field 'newsList'");
    target.newsList = (ListViewMeasure) finder.castView(view, R.id.fragment_news_list, "field 'newsList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'xRefreshView'");
    target.xRefreshView = (XRefreshView) finder.castView(view, R.id.refresh_view, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = (RelativeLayout) finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = (RelativeLayout) finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.bannerView, "field 'bannerTitle'");
    target.bannerTitle = (BannerView) finder.castView(view, R.id.bannerView, "field 'bannerTitle'");
  }

  @Override public void unbind(T target) {
    target.newsList = null;
    target.xRefreshView = null;
    target.empty_layout = null;
    target.loadingLayout = null;
    target.bannerTitle = null;
  }
}
