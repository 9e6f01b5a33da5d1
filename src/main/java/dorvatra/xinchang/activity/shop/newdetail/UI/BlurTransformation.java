/*
 * Blurs a Glide bitmap by averaging each pixel with its neighbours within radius, first along rows
 * and then along columns. Columns are handled by transposing the row-blurred buffer, running the
 * same row pass, and transposing back before writing into an ARGB_8888 bitmap from the pool. getId
 * puts radius into the cache key, so different radii are cached apart.
 */
package dorvatra.xinchang.activity.shop.newdetail.UI;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 模糊变换（盒式模糊），radius 为模糊半径。
 */
public class BlurTransformation extends BitmapTransformation {
    private int radius;

    public BlurTransformation(Context context, int radius) {
        super(Glide.get(context).getBitmapPool());
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        blur(pixels, out, width, height);
        // The second pass reads the transposed row result and writes into pixels, reusing the
        // original buffer because its contents have already been copied out.
        blur(transpose(out, width, height), pixels, height, width);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Falls back to a new bitmap when the pool has none of that size and config.
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(transpose(pixels, height, width), 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 按行做一次盒式模糊。
     */
    private void blur(int[] in, int[] out, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges: with radius 2, x = 0 averages only pixels 0
                // to 2, so n is 3, not 5.
                for (int i = Math.max(0, x - radius); i <= Math.min(width - 1, x + radius); i++) {
                    int c = in[y * width + i];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel; averaging 255, 255 and 0 gives 170.
                out[y * width + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    private int[] transpose(int[] in, int width, int height) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[x * height + y] = in[y * width + x];
            }
        }
        return out;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
