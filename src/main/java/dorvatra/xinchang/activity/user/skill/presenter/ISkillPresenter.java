/*
 * Presenter contract: load either skill list by page, and cancel pending requests.
 */
package dorvatra.xinchang.activity.user.skill.presenter;

public interface ISkillPresenter {


    void getSkillListData(int page,int pType);
    void getMySkillListData(int page);
    void cancelTask();
}
