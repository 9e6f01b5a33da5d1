// Stand-in for Hyphenate chat: the result of a call to the chat server, reported on the main thread.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
