/*
 * Callback BannerView invokes on an image click with the item's index, duplicates folded back to 0
 * or 1.
 */
package dorvatra.xinchang.data.banner;

public interface OnBannerViewListener {

    void onClick(int position);
}
