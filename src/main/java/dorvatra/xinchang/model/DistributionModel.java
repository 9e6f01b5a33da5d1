/*
 * Holds one distance and price pair, both Strings, with an id that can be set but is never read
 * back by this class.
 */
package dorvatra.xinchang.model;

public class DistributionModel {

    private String distence;
    private String price;
    private String id;

    public String getDistence() {
        return distence;
    }

    public void setDistence(String distence) {
        this.distence = distence;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setId(String id) {
        this.id = id;
    }
}
