/*
 * Colors the window's status bar on API 21 and later, and reads the status bar height from the
 * platform dimension resource. Both are stateless static helpers.
 */
package dorvatra.xinchang.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * 状态栏工具: 设置状态栏颜色, 取状态栏高度.
 */
public class StatusBarUtil {

    /**
     * @param color 状态栏颜色
     * @param alpha 叠加在颜色上的黑色透明度 0~255
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw system bar backgrounds and must not be translucent for
            // setStatusBarColor to take effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(calculateStatusColor(color, alpha));
        }
    }

    private static int calculateStatusColor(int color, int alpha) {
        // Darkens each channel by alpha/255 and returns an opaque color: for alpha 51 the factor
        // is 0.8, so a red of 200 becomes 160. Adding 0.5 before the cast rounds to the nearest
        // integer.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the resource is not found.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
