/*
 * Loads the user's starred contacts into observable state and fills a list row for one starred
 * contact. getStarContactList fetches the list and publishes it on the main thread through
 * starContactList. bindStarContactInfo first sets the row from the known name and pick state, then
 * fetches full staff details and fills the rest of the row on the main thread. On success, those
 * details are also written back onto the FavContactInfo, and on failure the row is cleared to
 * defaults.
 */
package cn.rongcloud.contactx;

import android.app.Application;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.FavContactInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ContactStarViewModel extends BaseViewModel {

    /**
     * Writable backing field; observers get it only through the read-only starContactList below.
     */
    private final MutableLiveData<List<FavContactInfo>> _starContactList =
            new MutableLiveData<>();
    public final LiveData<List<FavContactInfo>> starContactList = _starContactList;

    public ContactStarViewModel(Application application) {
        super(application);
    }

    /**
     * A failed request only prints the stack trace, so observers keep the previous value.
     */
    public void getStarContactList() {
        addDisposable(
                UserTask.getInstance()
                        .getStarContactList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(_starContactList::setValue, Throwable::printStackTrace));
    }


    /**
     * 绑定联系人信息
     *
     * @param isPick      是否为选人模式
     * @param canTelPhone 是否可以打电话
     * @param holder      holder
     */
    public void bindStarContactInfo(
            boolean isPick, boolean canTelPhone, BaseViewHolder holder, FavContactInfo info) {
        // The checkbox is removed from the layout outside pick mode and shown in pick mode.
        holder.setGone(R.id.iv_check, !isPick);
        if (isPick) {
            CheckStatus checkStatus =
                    PickManager.getInstance().getStaffCheckStatus(info.getId());
            int resId;
            // CHECKED gives a full box, DISABLED or UN_CHECKABLE a gray full box, and any other
            // status an empty box.
            if (checkStatus == CheckStatus.CHECKED) {
                resId = R.drawable.rce_ic_checkbox_full;
            } else if (checkStatus == CheckStatus.DISABLED
                    || checkStatus == CheckStatus.UN_CHECKABLE) {
                resId = R.drawable.rce_ic_checkbox_full_gray;
            } else {
                resId = R.drawable.rce_ic_checkbox_none;
            }

            holder.setImageResource(R.id.iv_check, resId);
        }

        // 默认隐藏聊天按钮
        holder.setGone(R.id.iv_chat, true);

        // Initial call-button state, hidden until staff details arrive. The success callback may
        // show it.
        if (canTelPhone) {
            // When calls are allowed the icon is made invisible, not gone, so it keeps its space
            // until the details arrive.
            holder.setVisible(R.id.iv_call, false);
        } else {
            holder.setGone(R.id.iv_call, true);
        }
        holder.setText(R.id.tv_title, info.getName());

        // Both callbacks run on the main thread after this method has returned.
        Disposable disposable = UserTask.getInstance()
                .getFullStaffInfo(info.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(staffInfo -> {
                    // Stored on info so later readers of this contact get the fetched details and
                    // mobile.
                    info.staffInfo = staffInfo;
                    // An inactive staff member's checkbox turns gray even if the pick status above
                    // chose another icon.
                    if (isPick && !staffInfo.isActive()) {
                        holder.setImageResource(R.id.iv_check, R.drawable.rce_ic_checkbox_full_gray);
                    }

                    ImageView ivPortrait = holder.getView(R.id.iv_portrait);
                    Glide.with(ivPortrait)
                            .load(staffInfo.getPortraitUrl())
                            .placeholder(R.drawable.rce_default_portrait)
                            .into(ivPortrait);

                    holder.setText(R.id.tv_duty, staffInfo.getDuty_name());

                    info.mobile = staffInfo.getMobile();
                    // An empty or null mobile hides the number and the call icon whatever
                    // canTelPhone is.
                    if (!TextUtils.isEmpty(staffInfo.getMobile())) {
                        holder.setText(R.id.tv_mobile, staffInfo.getShowMobile());
                        if (canTelPhone) {
                            holder.setVisible(R.id.tv_mobile, true);
                            // Executives never get a visible call icon, even with a mobile number.
                            holder.setVisible(R.id.iv_call, !staffInfo.isExecutive());
                        }
                    } else {
                        holder.setGone(R.id.tv_mobile, true);
                        holder.setVisible(R.id.iv_call, false);
                    }

                    // Company and department are joined with " | " as the separator.
                    holder.setText(
                            R.id.tv_company_and_department,
                            StringUtils.join(" | ", staffInfo.getVchar_p3(), staffInfo.getDepart_name()));

                    // Chat follows the same rule as calling, but is disabled when the staff member
                    // is inactive.
                    if (canTelPhone && !staffInfo.isExecutive()) {
                        holder.setVisible(R.id.iv_chat, true);
                        holder.setEnabled(R.id.iv_chat, staffInfo.isActive());
                    }

                    // The inactive-status label is gone for active staff and shown for inactive
                    // ones.
                    holder.setGone(R.id.tv_chat_active_status, staffInfo.isActive());
                }, throwable -> {
                    // On failure, the detail fields are reset so the row shows no partial data,
                    // and in pick mode the checkbox is grayed.
                    if (isPick) {
                        holder.setImageResource(R.id.iv_check, R.drawable.rce_ic_checkbox_full_gray);
                    }
                    holder.setImageResource(R.id.iv_portrait, R.drawable.rce_default_portrait);
                    holder.setText(R.id.tv_duty, "");
                    holder.setText(R.id.tv_mobile, "");
                    holder.setText(R.id.tv_company_and_department, "");
                    holder.setGone(R.id.tv_chat_active_status, true);
                    XLog.e("ContactStarViewModel bindStarContactInfo", throwable);
                });
        // The subscription is registered under the holder's hash code rather than without a key.
        addDisposable(holder.hashCode(), disposable);
    }
}
