/*
 * Holds one album: its name, its image paths, a count kept in step with the paths, and a UI
 * selection flag.
 */
package dorvatra.xinchang.image.photo;

import java.util.ArrayList;

/**
 * 一个相册：名称、图片数和图片路径
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public ArrayList<String> imageList = new ArrayList<>();
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
