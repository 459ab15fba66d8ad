/*
 * Saves a file requested by a web page into the app's external Downloads folder, optionally under
 * an appId subfolder, and answers the page with the saved path or a failure. handle builds and
 * validates the path first. The GetDownloadPath action returns that path at once; otherwise the
 * url plus any params is downloaded while a progress dialog is shown. The downloader2 field links
 * the dialog and the download: dismissing the dialog cancels a running download, and the listener
 * clears the field on completion or error so a later dismissal does not.
 */
package com.valnovik.webcomponent.net.handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.valnovik.xhttp.download.DownloadListener;
import com.valnovik.xhttp.download.Downloader2;
import com.beltevio.jsbridge.core.CallBackFunction;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadBridgehandler extends LifecycleBridgeHandler {

  private final String GET_DOWNLOAD_PATH = "GetDownloadPath";
  /**
   * Holds the running download, or null; a new request replaces it.
   */
  private Downloader2 downloader2;

  @Override
  public void handle(Context context, String data, CallBackFunction function) {
    handleDownload(context, data, function);
  }

  private void handleDownload(Context context, String data, CallBackFunction function) {
    JSONObject jsObject;
    String filePath;
    try {
      jsObject = new JSONObject(data);
      // Read with get().toString() so a numeric appId is accepted as text.
      String appId = jsObject.has("appId") ? jsObject.get("appId").toString() : "";
      String fileName = jsObject.has("fileName") ? jsObject.getString("fileName") : "";
      // Example: appId 42 and fileName a.pdf give <Downloads>/42/a.pdf; without an appId the file
      // sits directly in the Downloads folder.
      if (!TextUtils.isEmpty(appId)) {
        filePath =
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()
                + "/"
                + appId
                + "/"
                + fileName;
      } else {
        filePath =
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + fileName;
      }
      // Rejects names that escape the folder, such as ../../x, before anything else, so even the
      // GetDownloadPath answer is checked.
      if (!isInsideDir(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filePath)) {
        function.onCallBack(ResponseData.fail("invalid fileName"));
        return;
      }
      if (jsObject.has("action")
          && TextUtils.equals(jsObject.getString("action"), GET_DOWNLOAD_PATH)) {
        function.onCallBack(ResponseData.success(filePath));
        return;
      }
      if (jsObject.has("url")) {
        String url = jsObject.getString("url");
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        JSONObject params = null;
        if (jsObject.has("params")) {
          params = jsObject.getJSONObject("params");
          Iterator<String> iterator = params.keys();
          while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            // Each param becomes a query parameter via String.valueOf, so {"id":7} appends id=7
            // and a nested object is sent as its JSON text.
            uriBuilder.appendQueryParameter(key, String.valueOf(params.get(key)));
          }
        }
        ProgressDialog downloadDialog = getDefaultDialog(context);
        // One thread and no breakpoint resume, so each request downloads the whole file afresh.
        downloader2 =
            new Downloader2.Builder()
                .setDownloadPath(uriBuilder.toString())
                .setSavePath(filePath)
                .setThreadCount(1)
                .setBreakPoint(false)
                .setDownloadListener(
                    new DownloadListener() {
                      @Override
                      public void onStart() {
                        downloadDialog.show();
                      }

                      @Override
                      public void onUpdate(long downloadLength, long fileSize) {
                        // Multiplying before dividing keeps the integer percentage: 512 of 2048
                        // bytes gives 51200 / 2048 = 25.
                        int progress = (int) (downloadLength * 100L / fileSize);
                        downloadDialog.setProgress(progress);
                      }

                      @Override
                      public void onComplete() {
                        downloadDialog.setProgress(100);
                        // Cleared before dismiss, because the dialog's dismiss listener cancels
                        // whatever downloader2 still points to.
                        downloader2 = null;
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                          downloadDialog.dismiss();
                        }
                        function.onCallBack(ResponseData.success(filePath));
                      }

                      @Override
                      public void onCancel() {
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                          downloadDialog.dismiss();
                        }
                        function.onCallBack(ResponseData.fail("download cancelled"));
                      }

                      @Override
                      public void onError(Exception e) {
                        Log.d("TAG", "onError: " + e.getMessage());
                        downloader2 = null;
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                          downloadDialog.dismiss();
                        }
                        function.onCallBack(ResponseData.fail(e.getMessage()));
                      }
                    })
                .build(context);

        downloader2.execute();
      } else {
        // Without a url nothing is downloaded and the page gets a failure.
        function.onCallBack(ResponseData.fail("url = null"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // The exception text goes back to the page as the failure message.
      function.onCallBack(ResponseData.fail(e.toString()));
    }
  }

  private static boolean isInsideDir(File baseDir, String path) {
    try {
      String base = baseDir.getCanonicalPath();
      String target = new File(path).getCanonicalPath();
      // Comparing canonical paths resolves .. and symlinks; the added separator stops a sibling
      // such as Downloads2 from passing as inside Downloads. Any IOException counts as outside.
      return target.equals(base) || target.startsWith(base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Builds a dialog whose 0 to 100 scale matches the percentage from onUpdate; touching outside
   * does not close it.
   */
  private ProgressDialog getDefaultDialog(Context context) {
    ProgressDialog downloadDialog = new ProgressDialog(context);
    downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    downloadDialog.setMessage("正在下载...");
    downloadDialog.setTitle("下载文件");
    downloadDialog.setMax(100);
    downloadDialog.setCanceledOnTouchOutside(false);
    downloadDialog.setOnDismissListener(
        new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            if (downloader2 != null) {
              downloader2.cancel();
            }
          }
        });
    return downloadDialog;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onActivityDestroy() {
    super.onActivityDestroy();
    LogUtils.dTag("onActivityDestroy", "");
    // Cancels any unfinished download when the page's activity goes away.
    if (downloader2 != null) {
      downloader2.cancel();
      downloader2 = null;
    }
  }
}
