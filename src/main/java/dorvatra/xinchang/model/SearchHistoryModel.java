/*
 * Plain public fields with no accessors; the ints default to 0 and the Strings to null.
 */
package dorvatra.xinchang.model;

public class SearchHistoryModel {

    public int id;
    public String keyword;
    public int moduleType;
    public String time;
    public String userID;
}
