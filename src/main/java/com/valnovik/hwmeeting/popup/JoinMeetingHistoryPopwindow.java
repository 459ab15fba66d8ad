/*
 * Shows a popup listing past meeting joins so the user can highlight one entry and confirm it, or
 * clear the whole history through a server call. The constructor inflates and configures the
 * popup, then initView wires both buttons and, for a non-empty list, a RecyclerView adapter.
 * selectPosition and joinMeetingHistoryBean are shared by the row click handler, row rendering and
 * the confirm button. Showing dims the top activity's window to 0.3 alpha and dismiss restores it
 * to 1.
 */
package com.valnovik.hwmeeting.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.http.business.bean.meeting.MeetingJoinHistoryBean;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.manager.MeetingJoinHistoryManager;

import java.util.List;

public class JoinMeetingHistoryPopwindow extends PopupWindow {
    private final View content;
    private Context context;
    /**
     * Read by index from the adapter and the click handler; size() is called in initView, so it
     * must not be null.
     */
    List<MeetingJoinHistoryBean> historyList;

    /**
     * Index of the highlighted row; starting at 0 preselects the first entry.
     */
    int selectPosition = 0;

    /**
     * Entry passed to onConfirm; it stays null for an empty list, so confirm then only dismisses.
     */
    MeetingJoinHistoryBean joinMeetingHistoryBean;

    public JoinMeetingHistoryPopwindow(Context context, List<MeetingJoinHistoryBean> historyList) {
        super(context);
        this.context = context;
        this.historyList = historyList;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        content = mInflater.inflate(R.layout.meeting_join_history_layout, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.hwmconf_transparent));
        setOutsideTouchable(true);
        setFocusable(true);
        initView();
    }

    private void initView() {
        TextView clearHistory = content.findViewById(R.id.tv_clear_join_history);
        clearHistory.setOnClickListener(v -> clearJoinHistory());

        TextView confirmHistory = content.findViewById(R.id.tv_confirm_join_history);
        confirmHistory.setOnClickListener(v -> {
            // The listener is told only when a selection exists; the popup closes either way.
            if (mListener != null && joinMeetingHistoryBean != null) {
                mListener.onConfirm(joinMeetingHistoryBean);
            }
            dismiss();
        });

        if (historyList.size() >= 1) {
            joinMeetingHistoryBean = historyList.get(selectPosition);
            RecyclerView recyclerView = content.findViewById(R.id.rcv_join_history);
            BaseQuickAdapter<MeetingJoinHistoryBean, BaseViewHolder> adapter = new BaseQuickAdapter<MeetingJoinHistoryBean, BaseViewHolder>(R.layout.item_meeting_join_history_layout) {
                @Override
                protected void convert(BaseViewHolder holder, MeetingJoinHistoryBean item) {
                    // Each bind compares against the selected entry's meetingId rather than the
                    // position, so rows sharing that id are all highlighted.
                    String firstMeetingId = historyList.get(selectPosition).meetingId;
                    StringBuffer stringBuffer = new StringBuffer();
                    int index = 0;
                    // Insert a space after every third digit of the meeting id
                    while (index < item.meetingId.length()) {
                        String character = String.valueOf(item.meetingId.charAt(index));
                        index++;
                        // index is incremented before this test, so the space follows the 3rd,
                        // 6th, 9th character: "123456789" becomes "123 456 789 " with a trailing
                        // space.
                        if (index % 3 == 0) {
                            stringBuffer.append(character + " ");
                        }else {
                            stringBuffer.append(character);
                        }
                    }
                    holder.setText(R.id.tv_meeting_id, stringBuffer);
                    holder.setText(R.id.tv_meeting_name, item.meetingName);
                    boolean isChecked = TextUtils.equals(firstMeetingId, item.meetingId);
                    holder.setVisible(R.id.v_subscript, isChecked);
                    // The same isChecked flag picks the dark color for the selected row and the
                    // grey one for all others.
                    holder.setTextColor(R.id.tv_meeting_id, isChecked ? context.getResources().getColor(R.color.c_05173C) : context.getResources().getColor(R.color.c_898E9B));
                    holder.setTextColor(R.id.tv_meeting_name, isChecked ? context.getResources().getColor(R.color.c_05173C) : context.getResources().getColor(R.color.c_898E9B));
                    if (isChecked) {
                        holder.setBackgroundResource(R.id.lin_join_history_parent, R.drawable.meeting_join_history_checked_bg);
                    }else {
                        holder.setBackgroundColor(R.id.lin_join_history_parent, context.getResources().getColor(R.color.white));
                    }
                }
            };
            // Updates both selection fields, then rebinds every row so the old highlight is
            // cleared along with drawing the new one.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        selectPosition = position;
                        joinMeetingHistoryBean = historyList.get(selectPosition);
                        adapter.notifyDataSetChanged();
                }
            });
            recyclerView.setAdapter(adapter);
            // The adapter receives the same list object this popup indexes into.
            adapter.setNewInstance(historyList);
        }else {
            // With no history there is nothing to clear, so the clear button is hidden and the
            // empty-state text shown.
            clearHistory.setVisibility(View.GONE);
            content.findViewById(R.id.tv_no_history).setVisibility(View.VISIBLE);
        }


    }

    private void clearJoinHistory() {
        MeetingJoinHistoryManager.getInstance().deleteJoinHistory(deleteHistoryResultMpApiResult -> {
            // Only code 2000 counts as success and notifies the listener and closes the popup; any
            // other code or an error just shows a failure toast and leaves it open.
            if (deleteHistoryResultMpApiResult.code == 2000) {
                ToastUtils.showLong("清空记录成功~");
                if (mListener != null) {
                    mListener.onClearHistory();
                }
                dismiss();
            } else {
                ToastUtils.showLong("清空记录失败~");
            }
        }, throwable -> {
            ToastUtils.showLong("清空记录失败~");
        });
    }

    /**
     * Optional; every call site checks for null first.
     */
    private Listener mListener;

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public interface Listener {
        void onClearHistory();

        void onConfirm(MeetingJoinHistoryBean bean);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // Dims whichever activity is on top, not necessarily the one holding parent.
        Window window = ActivityUtils.getTopActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.3f;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Window window = ActivityUtils.getTopActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Restores full opacity on the top activity's window.
        lp.alpha = 1;
        window.setAttributes(lp);
    }
}
