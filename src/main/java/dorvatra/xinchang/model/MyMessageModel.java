/*
 * Read-only message entry with a time, id, logo id, title and int type. state is the one field a
 * caller can change after the object is filled.
 */
package dorvatra.xinchang.model;

public class MyMessageModel {

    private String addTime;
    private String id;
    private String logoId;
    private int state;
    private String title;
    private int type;

    public String getAddTime() {
        return addTime;
    }

    public String getId() {
        return id;
    }

    public String getLogoId() {
        return logoId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
