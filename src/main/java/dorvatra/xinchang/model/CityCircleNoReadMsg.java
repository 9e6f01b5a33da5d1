/*
 * Holds one read-only int count, which is 0 when never assigned.
 */
package dorvatra.xinchang.model;

public class CityCircleNoReadMsg {

    private int count;

    public int getCount() {
        return count;
    }
}
