package dorvatra.xinchang.country.per_information.edit_information.view;

/**
 * 乡村个人信息编辑
 */

public interface ICountryPersonalView {

    //显示错误信息页
    void showErrorLayout(String info);

    //显示无数据页
    void showEmptyLayout();

    //无网络状态
    void noNetWorkLayout();

    //消除加载动画
    void hideLoading();

    //提示错误信息
    void showToast(String info);

    //请求成功时，填充数据
    void setPersonalData();
}
