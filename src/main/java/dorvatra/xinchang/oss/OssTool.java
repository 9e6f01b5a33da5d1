/*
 * Builds object-storage keys for uploads and reads local media facts for them. getFilePath joins a
 * storage root with a folder chosen by upload type. The root is cached in Config.OSSPATH after the
 * first lookup. The key builders then append either the file's own name or a timestamp-plus-random
 * name. Image keys can carry a "size=WxH" query, computed by reading only the bitmap bounds and
 * fitting them into a target box with calculateImgSize. For videos, getVideoImagePath grabs a
 * frame, writes it under FileConfig.PATH_IMAGES and returns that file's path.
 */
package dorvatra.xinchang.oss;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.utils.NotNull;

public class OssTool {
    /**
     * Fills the shared Config.OSSPATH from the package name on the first call, so later calls
     * reuse the cached root. A type outside 0–20 matches no case and yields the bare root with no
     * folder.
     */
    public static String getFilePath(int type, int objectType){
        String ossPath = Config.OSSPATH;
        if(ossPath == null){
            ossPath = new OssPath().getOssPath(XinchangApplication
                    .mContext.getPackageName());
            Config.OSSPATH = ossPath;
        }
        String typePath = "";
        switch (type){
            case 0:
                typePath += "hpi/";
                break;
            case 1:
                typePath += "up/";
                break;
            case 2:
                typePath += "ogp/";
                break;
            case 3:
                typePath += "ocp/";
                break;
            case 4:
                typePath += "cp/";
                break;
            case 5:
                typePath += "sapi/";
                break;
            case 6:
                typePath += "ni/";
                break;
            case 7:
                typePath += "stp/";
                break;
            case 8:
                typePath += "scp/";
                break;
            case 9:
                typePath += "sip/";
                break;
            case 10:
                typePath += "ggp/";
                break;
            case 11:
                typePath += "sai/";
                break;
            case 12:
                typePath += "ti/";
                break;
            case 13:
                typePath += "mi/";
                break;
            case 14:
                typePath += "jri/";
                break;
            case 15:
                typePath += "fii/";
                break;
            case 16:
                typePath += "uci/";
                break;
            case 17:
                typePath += "sap/";
                break;
            case 18:
                typePath += "Version/";
                break;
            case 19:
                typePath += "ErrorLog/";
                break;
            case 20:
                typePath += "lvi/";
                break;
        }
        // 视频对象使用带 v 的目录
        if(objectType == 2){
            // Every slash becomes "v/", so "up/" turns into "upv/"; an empty typePath from an
            // unmatched type stays empty.
            typePath = typePath.replace("/","v/");
        }
        return ossPath + typePath;
    }

    /**
     * 根据后缀判断  是否为 mp4
     * @param filepath
     * @return
     */
    public static boolean isVideo(String filepath){
        if(filepath == null){
            new NullPointerException("filepath is null");
        }
        // Takes everything after the last dot; with no dot, lastIndexOf gives -1 and the whole
        // path is compared. The comparison is case-sensitive, so "MP4" does not count.
        int postion = filepath.lastIndexOf(".");
        String postFix = filepath.substring(postion + 1, filepath.length());
        return postFix.equals("mp4");
    }


    /**
     * 默认图片或视频
     * @param path
     * @return
     */
    public static String getObjectKey(String path, int type, int objectType){
        // The key is the folder plus the path's last segment. getFileName gives null for a path
        // without '/', and the key is only built when both parts pass the NotNull check; otherwise
        // an empty string is returned.
        StringBuilder sb = new StringBuilder();
        String folderName = getFilePath(type, objectType);
        String name = getFileName(path);
        if(NotNull.isNotNull(folderName) && NotNull.isNotNull(name)) {
            sb.append(folderName);
            sb.append(name);
        }
        return sb.toString();
    }


    /**
     * 生成文件名  固定长度
     * @param path
     * @return
     */
    public static String getLocationObjectKey(String path, int type, int objectType){
        StringBuilder sb = new StringBuilder();
        String folderName = getFilePath(type, objectType);
        // A fresh random name replaces the original, so uploading the same file twice gives two
        // different keys.
        String useName = getRandomName();
        int postion = path.lastIndexOf(".");
        // Keeps the dot with the suffix, so "clip.mp4" gives ".mp4"; a path without a dot gets a
        // bare random name.
        String postFix = postion == -1 ? "" : path.substring(postion, path.length());
        String name = useName + postFix;
        if(NotNull.isNotNull(folderName) && NotNull.isNotNull(name)) {
            sb.append(folderName);
            sb.append(name);
        }
        return sb.toString();
    }

    /**
     *  取默认图片（文件名不变）
     * @param path
     * @return
     */
    public static String getImageObjectKey(String path, int type, int objectType,
                                           int width, int height){
        StringBuilder sb = new StringBuilder();
        String folderName = getFilePath(type, objectType);
        if(NotNull.isNotNull(folderName)) {
            // Unlike getObjectKey, this key starts with a separator and may end with a "?size=WxH"
            // query.
            sb.append(File.separator);
            sb.append(folderName);
            sb.append(getFileName(path));
            // A zero width or height skips the bitmap read and leaves the key without a query.
            if(width != 0 && height != 0) {
                String ImgWH = getImgName(path, width, height);
                if (NotNull.isNotNull(ImgWH)) {
                    sb.append("?");
                    sb.append(ImgWH);
                }
            }
        }
        return sb.toString();
    }

    /**
     * -》.jpg
     * @param path
     * @return
     */
    private static String getFilesuffix(String path){
        int postion = path.lastIndexOf(".");
        // The result includes the dot; a path with no dot makes substring(-1) throw
        // StringIndexOutOfBoundsException.
        return path.substring(postion, path.length());
    }


    /**
     * 从路径中截取文件名
     * @param name
     * @return
     */
    public static String getFileName(String name){
        // Returns null rather than the input when there is no '/', and an empty string when the
        // path ends with '/'.
        int postion = name.lastIndexOf("/");
        String fileName = null;
        if(postion != -1){
            fileName = name.substring(postion + 1, name.length());
        }
        return  fileName;
    }

    /**
     * 按目标宽高等比计算缩放后的尺寸参数，如 size=60x60
     * @return
     */
    public static String getImgName(String FilePath, int width, int height){
        // Only elements 2 and 3 of calculateImgSize's result, the fitted width and height, are
        // used, with remainImgWH true. Example: a 400x200 image fitted into 60x60 gives
        // "size=60x30".
        int[] img = getImageWidthHeight(FilePath);
        int[] newImgSize = new int[0];
        if(img != null && img.length > 1){
            newImgSize = calculateImgSize(img,
                    true, width, height);
        }
        String imgWH = "";
        StringBuilder sb = new StringBuilder();
        if(newImgSize != null && newImgSize.length > 1){
            sb.append("size=").append(newImgSize[2]).append("x").append(newImgSize[3]);
            imgWH = sb.toString();
        }
        return imgWH;
    }

    /**
     * The order is width then height, which calculateImgSize reads as size[0] and size[1].
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         * 最关键在此，把options.inJustDecodeBounds = true;
         * 这里再decodeFile()，返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
         */
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        /**
         *options.outHeight为原始图片的高
         */
        return new int[]{options.outWidth, options.outHeight};
    }


    /**
     * 获取视频缩略图的路径
     * @param filePath
     * @return
     */
    public static String getVideoImagePath(String filePath) {
        // Returns null when the retriever throws, for example on an unreadable source, and release
        // runs in finally either way. A null frame makes saveMyBitmap's compress call throw, and
        // that lands in the same catch.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        String path = null;
        try {
            media.setDataSource(filePath);
            bitmap = media.getFrameAtTime();
            path = saveMyBitmap(bitmap);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }finally {
            try {
                media.release();
            } catch (RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }
        return path;
    }

    /**
     * 在SD卡上创建文件
     */
    private static String saveMyBitmap(Bitmap mBitmap) {
        // The name comes from getRandomName, so each call writes a new file. Errors from creating
        // or opening the file are only printed, and the absolute path is returned regardless.
        File f = new File(FileConfig.PATH_IMAGES + getRandomName() +
                ".jpg");
        try {
            f.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }

    /**
     * The pattern yyMMddhhmmssSSS gives 15 digits and getRandom adds 3, so names are 18 digits
     * long.
     */
    public static String getRandomName(){
        return new SimpleDateFormat("yyMMddhhmmssSSS")
                .format(new Date())+getRandom();
    }

    private static String getRandom() {
        Random random = new Random();
        int max = 999;
        int min = 100;
        // nextInt(900) gives 0–899, and the shift makes it 100–999, so the suffix always has
        // exactly three digits.
        int s = random.nextInt(max - min + 1) + min;
        return String.valueOf(s);
    }

    /**
     * Fits an image {w, h} into a canvas while keeping its aspect ratio. The side that is
     * relatively smaller than the canvas ratio is recomputed, and the other side takes the canvas
     * size. Example: 400x200 into 60x60 gives a ratio of 2.0 > 1.0, so drawHeight = round(60 /
     * 2.0) = 30 and drawWidth stays 60.
     */
    private static int[] calculateImgSize( int[] size, boolean remainImgWH, int canvasWidth,
                                           int canvasHeight) {
        int x = 0;
        int y = 0;
        int drawWidth = canvasWidth;
        int drawHeight = canvasHeight;
        int imgWidth = size[0];
        int imgHeight = size[1];
        int width = canvasWidth;
        int height = canvasHeight;
        double widthHeightRatio = (double) imgWidth / imgHeight;
        double canvasWidthHeightRatio = (double) canvasWidth / canvasHeight;
        // When the two ratios are exactly equal, both drawn sides keep the canvas size.
        if (Double.compare(widthHeightRatio, canvasWidthHeightRatio) != 0) {
            if (widthHeightRatio > canvasWidthHeightRatio) {
                drawHeight = (int) Math.round(canvasWidth / widthHeightRatio);
            } else {
                drawWidth = (int) Math.round(canvasHeight * widthHeightRatio);
            }
        }

        // With remainImgWH the reported canvas shrinks to the drawn size and the offsets stay 0.
        // Otherwise the canvas keeps its size and x, y centre the drawing, e.g. y = (60 - 30) / 2
        // = 15. A canvas side of 0 is reported as 1.
        if (remainImgWH) {
            width = drawWidth;
            height = drawHeight;
        } else {
            x = (canvasWidth - drawWidth) / 2;
            y = (canvasHeight - drawHeight) / 2;
        }

        /* 0,x轴对齐方式
         * 1.y轴对齐方式
         * 2.宽度
         * 3.高度
         * 4.画布宽度
         * 5.画步高度(显示的)
         */
        return new int[]{x, y, drawWidth, drawHeight, width == 0 ? 1 : width,
                height == 0 ? 1 : height};
    }

    /**
     * 获取图片的宽和高
     */
    public static String getImageWh(String path) {
        // Reads the same bounds as getImageWidthHeight but applies no fitting, and returns a ready
        // suffix with a leading "?". A null path gives "", so callers can append the result
        // without a check.
        if(path == null){
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return "?size=" + options.outWidth + "x" + options.outHeight;
    }

}
