/*
 * Read-only wrapper around a single int isExist, which reads 0 until assigned.
 */
package dorvatra.xinchang.model;

public class VideoIsExist {

    private int isExist;

    public int getIsExist() {
        return isExist;
    }
}
