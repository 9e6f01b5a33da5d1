/*
 * Holds one position entry and extends SortContentModel: id, pid, positionName, isHot and letter.
 * id and positionName are read-only, while isHot, letter and pid can be set.
 */
package dorvatra.xinchang.model;

public class JobAllModel extends SortContentModel {

    private String id;
    /**
     * isHot is a String, so checks on it compare text.
     */
    private String isHot;
    private String letter;
    private String pid;
    private String positionName;

    public String getId() {
        return id;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPositionName() {
        return positionName;
    }
}
