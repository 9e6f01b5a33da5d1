/*
 * View callbacks for the skill ask list: page data, end of paging, and empty, error and no-network
 * states.
 */
package dorvatra.xinchang.activity.user.skill.view;

import java.util.List;

import dorvatra.xinchang.activity.user.IBaseView;
import dorvatra.xinchang.model.MySkillAskModel;

public interface ISkillView extends IBaseView{

    void setData(List<MySkillAskModel> data);
    void oMoreData();
    void showEmptyLayout();
    void showErrorLayout(String info);
    void showNoNetWorkLayout();
}
