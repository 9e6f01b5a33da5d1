/*
 * Carries the settings for cropping one picture: two aspect values, two output sizes and the
 * source path, each in a plain field with a matching getter and setter. It implements
 * Serializable, and every field is an int or a String.
 */
package dorvatra.xinchang.model;

import java.io.Serializable;

public class ClipPictureBean implements Serializable {

    /**
     * All four ints start at 0 until set, and no setter here checks sign or range.
     */
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;
    private String srcPath;

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public String getSrcPath() {
        return srcPath;
    }
}
