// Stand-in for Umeng's share SDK: the platforms the app shares to and signs in with, and the client app each needs.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /** 该平台客户端的包名 */
    public String getClientPackage() {
        return clientPackage;
    }
}
