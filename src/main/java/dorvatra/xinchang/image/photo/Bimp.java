/*
 * Holds one process-wide list of picked image paths that pages append to and clear.
 */
package dorvatra.xinchang.image.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选中的图片路径，选图页面每次确定后追加，发布完成后由页面清空
 */
public class Bimp {
    public static List<String> selectedPaths = new ArrayList<>();
}
