/*
 * Callbacks report each step of a patch cycle: query, download, compose and load each have a
 * success and a failure method, while restart has one method with a boolean.
 */
package com.dx168.patchsdk;

public interface Listener {
    // 请求数据（服务端数据）的回调
    public void onQuerySuccess(String result);

    public void onQueryFailure(Throwable throwable);

    // 下载补丁包的回调
    public void onDownloadSuccess(String result);

    public void onDownloadFailure(Throwable throwable);

    // 合成补丁的回调
    public void onPatchSuccess();

    public void onPatchFailure(String result);

    // 重启进程的回调
    public void onRestartProcess(boolean restartType);

    // 加载补丁的回调
    public void onLoadSuccess();

    public void onLoadFailure(String errorMessage);
}
