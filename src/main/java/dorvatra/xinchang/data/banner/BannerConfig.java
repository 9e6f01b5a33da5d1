/*
 * Shared defaults for BannerView's dot spacing, dot size, scroll timing, auto-play and title
 * display, plus the message codes its handler switches on; the update-image code is a mutable
 * static that startAutoPlay resets to 1 for all instances.
 */
package dorvatra.xinchang.data.banner;

public class BannerConfig {

    //圆点指示器和标题（在banner图下方）和图片的默认间距
    public static final int PADDING_SIZE = 5;
    //默认指示器的大小
    public static final int INDICATOR_SIZE = 5;
    //滚动切换动画时间
    public static final int DURATION = 800;
    //滚动间隔
    public static final int DEFAULT_TIME = 3000;
    //默认开启自动滚动
    public static final boolean IS_AUTO_PLAY = true;
    //默认不显示标题
    public static final boolean IS_TEXT = false;

    //更新图片
    protected static int MSG_UPDATE_IMAGE= 1;
    //暂停自动滚动
    protected static final int MSG_KEEP_SILENT = 2;
    //开始自动滚动
    protected static final int MSG_BREAK_SILENT = 3;
    //轮播图被动位置改变
    protected static final int MSG_PAGE_CHANGED = 4;

}
