package dorvatra.xinchang.customview.photoview;

/**
 * Callback when the scale changes
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     * @param scaleFactor the scale factor (not the same as scale
     * @param focusX focal point X position
     * @param focusY focal point Y position
     */
    public void onScaleChange(float scaleFactor, float focusX, float focusY);

}
