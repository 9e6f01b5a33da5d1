/*
 * Shrinks an image file to fit within maxWidth × maxHeight and writes it in the chosen format and
 * quality to a folder in the app cache, or to another folder set through the Builder.
 * compressToFile calls compressToBitmap, which decodes with a power-of-two sample size and then
 * scales exactly. The Builder changes one Compressor instance and build() returns that same
 * instance, so setters called after build() still change it.
 */
package dorvatra.xinchang.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 图片压缩: 按最大宽高缩小并以给定质量写到目标目录
 */
public class Compressor {

    private int maxWidth = 612;
    private int maxHeight = 816;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;
    private String destinationDirectoryPath;

    private Compressor(Context context) {
        // The default target is the "images" folder of the app's cache directory.
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    /**
     * 压缩到文件; 原图读不出时返回原文件
     */
    public File compressToFile(File file) {
        File dir = new File(destinationDirectoryPath);
        // The result of mkdirs is not checked; if the folder can't be made, opening the stream
        // fails and the original file is returned.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension follows compressFormat, not the source file: JPEG, and any format other
        // than PNG or WEBP, gives ".jpg".
        String extension = compressFormat == Bitmap.CompressFormat.PNG ? ".png" : compressFormat == Bitmap.CompressFormat.WEBP ? ".webp" : ".jpg";
        // a name of its own: the storage key is made from it, and every crop is named temp.jpg
        File target = new File(dir, "compress_" + UUID.randomUUID() + "_" + (dot > 0 ? name.substring(0, dot) : name) + extension);
        Bitmap bitmap = compressToBitmap(file);
        if (bitmap == null) {
            // A source that can't be decoded is passed back unchanged, so callers always get a
            // file, compressed or not.
            return file;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(compressFormat, quality, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return file;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        return target;
    }

    public Bitmap compressToBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles the sample size while halving once more would still reach a limit. With limits
        // 612×816, a 4000×3000 photo goes 1 → 2 → 4 and stops because 4000/8 = 500 and 3000/8 =
        // 375 are both under their limits, so it decodes at about 1000×750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // The smaller ratio keeps the aspect: for 1000×750 it is min(0.612, 1.088) = 0.612, giving
        // 612×459. A scale of 1 or more leaves the bitmap as decoded, so images are never
        // enlarged.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    public static class Builder {
        private Compressor compressor;

        public Builder(Context context) {
            compressor = new Compressor(context);
        }

        public Builder setMaxWidth(int maxWidth) {
            compressor.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            compressor.maxHeight = maxHeight;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            compressor.compressFormat = compressFormat;
            return this;
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            compressor.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Compressor build() {
            return compressor;
        }
    }
}
