/*
 * Holds one class choice as id, image and name, each a String with a getter and a setter, so
 * callers can build entries themselves as well as read them.
 */
package dorvatra.xinchang.model;

public class FindMeClassVo {

    private String classId;
    private String classImage;
    private String className;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassImage() {
        return classImage;
    }

    public void setClassImage(String classImage) {
        this.classImage = classImage;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
