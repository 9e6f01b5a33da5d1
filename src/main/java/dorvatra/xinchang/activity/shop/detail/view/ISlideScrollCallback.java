/*
 * Callback that receives new and previous scroll offsets as l, t, oldl, oldt.
 */
package dorvatra.xinchang.activity.shop.detail.view;

/**
 * 滑动接口
 */
public interface ISlideScrollCallback {
    void onScrollChange(int l, int t, int oldl, int oldt);

}
