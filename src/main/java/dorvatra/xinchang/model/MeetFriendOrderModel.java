/*
 * Read-only pair of an order id and its goal title, both strings.
 */
package dorvatra.xinchang.model;

public class MeetFriendOrderModel {

    private String goalTitle;
    private String id;

    public String getGoalTitle() {
        return goalTitle;
    }

    public String getId() {
        return id;
    }
}
