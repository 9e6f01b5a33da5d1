// Stand-in for the acp permission library (not served by any registry): the permissions to ask for and the texts of the denied dialog.
package com.mylhyl.acp;

public class AcpOptions {

    String[] permissions;
    String deniedMessage;
    /**
     * Stored but never read by this stub.
     */
    String rationalMessage;
    String deniedSettingBtn = "设置";
    String deniedCloseBtn = "关闭";

    private AcpOptions() {
    }

    public static class Builder {
        private final AcpOptions options = new AcpOptions();

        public Builder setPermissions(String... permissions) {
            options.permissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            options.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setRationalMessage(String rationalMessage) {
            options.rationalMessage = rationalMessage;
            return this;
        }

        public Builder setDeniedSettingBtn(String deniedSettingBtn) {
            options.deniedSettingBtn = deniedSettingBtn;
            return this;
        }

        public Builder setDeniedCloseBtn(String deniedCloseBtn) {
            options.deniedCloseBtn = deniedCloseBtn;
            return this;
        }

        public AcpOptions build() {
            return options;
        }
    }
}
