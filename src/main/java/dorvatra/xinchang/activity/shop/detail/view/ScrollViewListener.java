/*
 * Callback that receives an ObservableScrollView with its new and old scroll coordinates.
 */
package dorvatra.xinchang.activity.shop.detail.view;

public interface ScrollViewListener {
 void onScrollChanged(ObservableScrollView scrollView,int x, int y,int oldX, int oldY);
}
