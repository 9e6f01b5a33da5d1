/*
 * Presenter contract: load one invite page, or cancel the pending load.
 */
package dorvatra.xinchang.activity.user.invitecode.presenter;

public interface IInviteCodePresenter {

    void getInviteData(int page);

    void cancel();

}
