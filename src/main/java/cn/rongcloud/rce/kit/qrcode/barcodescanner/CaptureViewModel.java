/*
 * Runs the network work behind the barcode capture screen and reports progress through the
 * inherited loading and finish flags. getCertificate and getSeal each look up the OA user from the
 * stored access token, send the user's uid with the scanned id to the OA endpoint, and toast the
 * outcome. commitQR parses the scanned JSON, gets an OAuth token, posts the scan to the server,
 * and acts on the returned action: it opens the PC login page, shows an alert, or hands the
 * response to the sub-app service.
 */
package cn.rongcloud.rce.kit.qrcode.barcodescanner;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.SubAppService;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.OauthBean;
import com.valnovik.http.business.model.HXYApiModel;
import com.valnovik.http.business.model.HXYOAFwservicesApiModel;
import com.valnovik.http.business.model.MpLoginApiModel;
import com.valnovik.http.business.model.MpOAApiModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class CaptureViewModel extends BaseViewModel {
    /**
     * Set inside commitQR's flatMap and read again in its subscriber, so the login branch can put
     * the same token it just sent into the login bundle.
     */
    private String oauthToken;
    private final MpOAApiModel mpOAApiModel = new MpOAApiModel();
    private final HXYApiModel hxyApiModel = new HXYApiModel();
    private final MpLoginApiModel mpLoginApiModel = new MpLoginApiModel();
    private final HXYOAFwservicesApiModel hxyoaFwservicesApiModel = new HXYOAFwservicesApiModel();

    public CaptureViewModel(Application application) {
        super(application);
    }

    /**
     * Chains two calls: the OA user lookup supplies the uid, and flatMap uses it to start the
     * certificate request. An error in either call lands in the same error handler.
     */
    public void getCertificate(String billId) {
        String accessToken = LocalStoreUtils.getAccessToken();
        addDisposable(hxyoaFwservicesApiModel.getOAUserInfo(accessToken)
                .doOnSubscribe(disposable -> mLoadingStatus.postValue(true))
                .flatMap(bean -> {
                    Map<String, Object> param = new HashMap<>();
                    param.put("billid", billId);
                    param.put("userid", bean.uid);
                    return mpOAApiModel.getCertificate(param);
                })
                .doFinally(() -> {
                    // doFinally runs on success, on error and on disposal, so the spinner always
                    // clears and the screen is always told to finish, even when the request
                    // failed.
                    mLoadingStatus.postValue(false);
                    mFinishStatus.postValue(true);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // observeOn(mainThread) above moves this subscriber to the UI thread, which
                    // the Toast needs. The server's result string is shown as it is.
                    Toast.makeText(getApplication(), result, Toast.LENGTH_SHORT).show();
                }, e -> {
                    XLog.e("CaptureViewModel getCertificate %s", e.getMessage());
                    Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }));
    }

    /**
     * Same two-step chain as getCertificate, but it also sends type, and on success it shows a
     * fixed message instead of the response body.
     */
    public void getSeal(String requestId, String type) {
        String accessToken = LocalStoreUtils.getAccessToken();
        addDisposable(hxyoaFwservicesApiModel.getOAUserInfo(accessToken)
                .doOnSubscribe(disposable -> mLoadingStatus.postValue(true))
                .flatMap(bean -> {
                    Map<String, Object> param = new HashMap<>();
                    param.put("requestid", requestId);
                    param.put("userid", bean.uid);
                    param.put("type", type);
                    return mpOAApiModel.getSeal(param);
                })
                .doFinally(() -> {
                    mLoadingStatus.postValue(false);
                    mFinishStatus.postValue(true);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Toast.makeText(getApplication(), "领用成功", Toast.LENGTH_SHORT).show();
                }, e -> {
                    XLog.e("CaptureViewModel getSeal %s", e.getMessage());
                    Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }));

    }

    /**
     * scanContent must be a JSON object. QRToken, type and content are read now and default to
     * empty values when building the request, so a scan that lacks them is still submitted.
     */
    public void commitQR(String scanContent) {
        JSONObject scanObject = JSON.parseObject(scanContent);
        String qrToken = scanObject.getString("QRToken");
        String type = scanObject.getString("type");
        JSONObject content = scanObject.getJSONObject("content");

        String iamUserInfo = LocalStoreUtils.getIAMUserInfo();
        // Without stored IAM user info there is no IAM token to send, so the scan is dropped
        // silently. No loading or finish flag is posted in this case.
        if (TextUtils.isEmpty(iamUserInfo)) {
            return;
        }
        String iamToken = JSON.parseObject(iamUserInfo).getString("tokenId");
        // The OAuth lookup comes first because its access token is a required field of the commit
        // request.
        addDisposable(getOauthInfo(LocalStoreUtils.getAccessToken())
                .doOnSubscribe(disposable -> mLoadingStatus.postValue(true))
                .doFinally(() -> mLoadingStatus.postValue(false))
                .flatMap(bean -> {
                    // A reply that has no oauth object is turned into an error. It then reaches
                    // the error subscriber, which toasts the server-error string and finishes the
                    // screen.
                    if (bean.oauth == null) {
                        throw new Exception(getApplication().getString(R.string.server_error));
                    }
                    oauthToken = bean.oauth.access_token;
                    Map<String, Object> param = new HashMap<>();
                    param.put("qrToken", qrToken == null ? "" : qrToken);
                    param.put("appId", MPApiConfig.getAppId());
                    param.put("oauthToken", oauthToken);
                    param.put("iamToken", iamToken);
                    param.put("type", type == null ? "" : type);
                    // A missing content object is replaced with an empty JSON object rather than
                    // null, so the request always carries the key.
                    param.put("content", content == null ? new JSONObject() : content);
                    return hxyApiModel.commitQR(param);
                })
                .subscribe(bean -> {

                    Map<String, Object> resultContent = bean.content;
                    // The server's action decides what happens next. Any action other than these
                    // three does nothing beyond finishing the screen.
                    if ("login".equals(bean.action)) {
                        if (resultContent != null) {
                            Bundle loginBundle = new Bundle();
                            loginBundle.putString("iamToken", iamToken);
                            loginBundle.putString("oauthToken", oauthToken);
                            loginBundle.putString("loginToken", (String) resultContent.get("loginToken"));
                            loginBundle.putString("originSysName", (String) resultContent.get("originSysName"));
                            loginBundle.putInt("backgroundResource", R.drawable.rce_login_pc_bg);
                            RouterManager.goFragment("com.valnovik.module.login.ui.LoginPcFragment", loginBundle);
                        }
                    } else if ("alert".equals(bean.action)) {
                        if (resultContent != null) {
                            ToastUtils.showShort((String) resultContent.get("message"));
                        }
                    } else if ("executeLocalMethod".equals(bean.action)) {
                        if (resultContent != null) {
                            // Tags the payload as coming from this app. The whole bean, with its
                            // modified content, is then serialized to JSON and passed to the
                            // sub-app service looked up by its router path.
                            resultContent.put("appType", "hxy_plus");
                            bean.content = resultContent;
                        }
                        SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
                        subAppService.scanOpenSubApp(GsonUtils.toJson(bean));
                    }
                    // Every successful response ends the capture screen, whichever branch ran,
                    // including when a branch skipped its work because content was null.
                    mFinishStatus.setValue(true);
                }, e -> {
                    // Failures from any step, including the missing-oauth exception above, show
                    // their message and still finish the screen.
                    ToastUtils.showShort(e.getMessage());
                    mFinishStatus.setValue(true);
                }));
    }

    /**
     * Wraps the access token in a single "token" parameter. commitQR subscribes to the result, and
     * callers can reuse it separately.
     */
    public Observable<OauthBean> getOauthInfo(String token) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", token);
        return mpLoginApiModel.getOauthInfo(param);
    }

    /**
     * Lets the view toggle the shared loading flag directly, outside the request chains above.
     */
    public void showLoading(boolean isShow) {
        mLoadingStatus.postValue(isShow);
    }
}
