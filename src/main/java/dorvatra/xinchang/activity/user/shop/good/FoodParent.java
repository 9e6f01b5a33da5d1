/*
 * Plain data holder for a parent entry: a title, an integer id, a selection flag that starts
 * false, and a list of FoodChild entries. The setter stores the given list reference and the
 * getter returns that same reference, so changes made through either side show in both.
 */
package dorvatra.xinchang.activity.user.shop.good;

import java.util.List;

public class FoodParent {

    private String pTitle;
    private int pID;
    private boolean isSelect;
    private List<FoodChild> mFoodChildren;

    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public int getpID() {
        return pID;
    }

    public void setpID(int pID) {
        this.pID = pID;
    }



    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public List<FoodChild> getmFoodChildren() {
        return mFoodChildren;
    }

    public void setmFoodChildren(List<FoodChild> mFoodChildren) {
        this.mFoodChildren = mFoodChildren;
    }

}
