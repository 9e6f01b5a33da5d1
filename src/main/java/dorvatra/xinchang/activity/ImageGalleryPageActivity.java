package dorvatra.xinchang.activity;

/**
 * 帖子图片的图集浏览，与 PhotoViewPagerActivity 相同：Intent 带 "urls" 和 "position"
 */
public class ImageGalleryPageActivity extends PhotoViewPagerActivity {
}
