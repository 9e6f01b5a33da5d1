/*
 * Declares the contract for loading paged skill lists. One method loads the ask list filtered by a
 * type, and the other loads the current user's own skill list, and each answers through its own
 * success and failure callback interface.
 */
package dorvatra.xinchang.activity.user.skill.model;

import java.util.List;

import dorvatra.xinchang.model.MySkillAskModel;
import dorvatra.xinchang.model.MySkillModel;

public interface ISkillModel {

    void getSkillListData(int page, int pType, ISkillCallback callback);
    void getMySkillListData(int page,IMySkillCallBack callBack);

    interface ISkillCallback{
        void onSuccess(List<MySkillAskModel> data);
        void onFail(String info);
    }
    interface IMySkillCallBack{
        void onSuccess(List<MySkillModel> data);
        void onFail(String info);
    }
}
