/*
 * Holds one category entry: id, pid, name, image and activeHref, all Strings with getters and
 * setters.
 */
package dorvatra.xinchang.model;

public class HomeCategory {

    /**
     * activeHref is kept as plain text; nothing here checks that it is a well-formed link or that
     * it is set at all.
     */
    private String activeHref;
    private String classImage;
    private String className;
    private String id;
    /**
     * pid is stored as given; no method here checks it against id or any other entry.
     */
    private String pid;

    public String getActiveHref() {
        return activeHref;
    }

    public void setActiveHref(String activeHref) {
        this.activeHref = activeHref;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
