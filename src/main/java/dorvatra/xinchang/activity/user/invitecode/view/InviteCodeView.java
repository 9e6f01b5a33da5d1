/*
 * View for the invite list: receives friend entries with their count, or an end-of-list signal.
 */
package dorvatra.xinchang.activity.user.invitecode.view;

import java.util.List;

import dorvatra.xinchang.activity.user.IBaseView;
import dorvatra.xinchang.model.ShareCodeModel;

public interface InviteCodeView extends IBaseView {

    void setData(int count, List<ShareCodeModel.FriendsInfoListBean> friendsInfoList);

    void noMoreData();
}
