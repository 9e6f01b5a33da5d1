/*
 * Read-only summary of one posted skill: id, class name, description, image path, price string,
 * add time and an int state that defaults to 0.
 */
package dorvatra.xinchang.model;

public class MySkillModel {

    private String addTime;
    private String className;
    private String describe;
    private String id;
    private String imagePath;
    private String price;
    private int state;

    public String getAddTime() {
        return addTime;
    }

    public String getClassName() {
        return className;
    }

    public String getDescribe() {
        return describe;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }
}
