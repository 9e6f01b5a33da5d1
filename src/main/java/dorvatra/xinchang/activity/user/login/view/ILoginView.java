/*
 * Callbacks that the login presenter uses to tell the screen about network absence, login outcome
 * and loading state.
 */
package dorvatra.xinchang.activity.user.login.view;

public interface ILoginView {
    void noNetWordHint();
    void  loginSuccess();
    void loginFailed(String errorMsg);
    void showLoading();
    void hideLoading();
}
