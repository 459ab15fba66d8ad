/*
 * Loads the current account's recent contacts and fills each list row with staff details fetched
 * per contact. Recent contacts come from UserTask as strings and are parsed on an IO thread into
 * beans, which are published through contactLatelyList on the main thread. Row binding first sets
 * a placeholder state, then replaces it when the staff info arrives. The executive flag is reread
 * on every load, so chat permission follows the latest stored value.
 */
package cn.rongcloud.contactx;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.bean.ContactLatelyBean;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.UserTask;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ContactLatelyViewModel extends BaseViewModel {

    private final MutableLiveData<List<ContactLatelyBean>> _contactLatelyList = new MutableLiveData<>();
    public final LiveData<List<ContactLatelyBean>> contactLatelyList = _contactLatelyList;
    /**
     * Read once when the view model is created; every load and clear uses this account.
     */
    private final String currentAccount = LocalStoreUtils.getCurrentAccount();
    /**
     * Refreshed by each getLatelyContactList call and read when a row's staff info arrives.
     */
    private boolean currentIsExecutive = LocalStoreUtils.currentIsExecutive();

    public ContactLatelyViewModel(@NonNull Application application) {
        super(application);
    }

    public void getLatelyContactList() {
        currentIsExecutive = LocalStoreUtils.currentIsExecutive();
        Disposable disposable = Observable.fromCallable(() -> {
            List<String> latelyContact = UserTask.getInstance().getLatelyContact(currentAccount);
            List<ContactLatelyBean> dataList = new ArrayList<>();
            if (latelyContact != null) {
                for (String contactStr : latelyContact) {
                    // Each entry is expected as id;;name. For example, "a1;;Sales" gives id a1 and
                    // name Sales. "a2" and "a3;;x;;y" fail the length check, and so does "a4;;",
                    // because split drops trailing empty strings and leaves one part.
                    String[] ids = contactStr.split(";;");
                    if (ids.length == 2 && !TextUtils.isEmpty(ids[0])) {
                        ContactLatelyBean bean = new ContactLatelyBean();
                        bean.id = ids[0];
                        bean.name = ids[1];
                        dataList.add(bean);
                    }
                }
            }
            // A null result from UserTask still yields an empty list, so observers receive an
            // empty list rather than null.
            return dataList;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_contactLatelyList::setValue, Throwable::printStackTrace);
        addDisposable(disposable);
    }

    public void clearContactLately() {
        UserTask.getInstance().clearLatelyContact(currentAccount);
        // postValue can be called from any thread. Observers receive null here, not the empty list
        // a load with no entries gives.
        _contactLatelyList.postValue(null);
    }

    public void bindContactLatelyData(BaseViewHolder holder, ContactLatelyBean bean) {
        // Optional fields are hidden and actions disabled before the async lookup, so a recycled
        // row does not show the previous contact's duty, mobile or chat state while the new one
        // loads.
        holder.setText(R.id.tv_title, bean.name);
        holder.setGone(R.id.tv_duty, true);
        holder.setGone(R.id.tv_mobile, true);
        holder.setVisible(R.id.iv_call, false);
        holder.setEnabled(R.id.iv_chat, false);
        // On success, chat is enabled only for an active contact, and an executive contact is
        // blocked only for a non-executive viewer. An executive viewer may chat with anyone. A
        // non-executive viewer may chat with a non-executive contact but not with an executive
        // one.
        Disposable disposable = UserTask.getInstance()
                .getFullStaffInfo(bean.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(staffInfo -> {
                            // 加载头像
                            PortraitUtils.load(holder.getView(R.id.iv_portrait), staffInfo.getPortraitUrl());
                            // 设置职位
                            if (!TextUtils.isEmpty(staffInfo.getDuty_name())) {
                                holder.setText(R.id.tv_duty, staffInfo.getDuty_name());
                                holder.setVisible(R.id.tv_duty, true);
                            }
                            // 设置手机号
                            bean.mobile = staffInfo.getMobile();
                            // bean.mobile is set just above even when empty. The number and call
                            // icon appear only when it is non-empty.
                            if (!TextUtils.isEmpty(staffInfo.getMobile())) {
                                holder.setVisible(R.id.tv_mobile, true);
                                holder.setText(R.id.tv_mobile, staffInfo.getMobile());
                                holder.setVisible(R.id.iv_call, !TextUtils.isEmpty(staffInfo.getMobile()));
                            }
                            // 设置分公司与部门信息
                            holder.setText(R.id.tv_company_and_department, StringUtils.join(" | ", staffInfo.getVchar_p3(), staffInfo.getDepart_name()));
                            // 非高管账号不能与高管会话
                            boolean isEnableChat = !(staffInfo.isExecutive() && !currentIsExecutive);
                            // 设置会话、聊天是否可用
                            holder.setEnabled(R.id.iv_chat, staffInfo.isActive() && isEnableChat);
                            // 用户不可用时显示状态提示
                            holder.setGone(R.id.tv_chat_active_status, staffInfo.isActive());
                        }
                        , throwable -> {
                            // On failure, the row falls back to the default portrait with empty
                            // text and the inactive hint hidden. The chat button stays disabled
                            // from the initial state.
                            holder.setImageResource(R.id.iv_portrait, R.drawable.rce_default_portrait);
                            holder.setText(R.id.tv_duty, "");
                            holder.setText(R.id.tv_mobile, "");
                            holder.setText(R.id.tv_company_and_department, "");
                            holder.setGone(R.id.tv_chat_active_status, true);
                            XLog.e("ContactLatelyViewModel bindContactLatelyData", throwable);
                        }
                );
        // The request is keyed by the holder's hash code, so the base view model tracks it per
        // row.
        addDisposable(holder.hashCode(), disposable);
    }

}
