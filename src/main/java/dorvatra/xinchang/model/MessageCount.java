/*
 * Read-only holder for a single int count that defaults to 0.
 */
package dorvatra.xinchang.model;

public class MessageCount {

    private int count;

    public int getCount() {
        return count;
    }
}
