package dorvatra.xinchang.customview.photoview;

import android.widget.ImageView;

/**
 *
 * Interface definition for a callback when the user tapped outside the photo.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive where the user taps outside a photo. If you want to know where the tap
     * was on the photo, then see {@link OnPhotoTapListener}
     *
     * @param imageView {@link android.widget.ImageView} the user has tapped outside the photo
     */
    void onOutsidePhotoTap(ImageView imageView);
}
