/*
 * Contract for sending shop edits, reporting success or a failure message.
 */
package dorvatra.xinchang.activity.user.shop.setting;

public interface IMyShopSettingModel {

    public interface onEditResultCallback {

        void onSuccess();

        void onFail(String info);
    }

    void editShop(String obj, onEditResultCallback callback);
}
