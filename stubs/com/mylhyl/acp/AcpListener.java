// Stand-in for the acp permission library (not served by any registry): result of a permission request.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    /**
     * 所有权限都已授予
     */
    void onGranted();

    /**
     * 被拒绝的权限
     */
    void onDenied(List<String> permissions);
}
