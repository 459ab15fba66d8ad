/*
 * Static helpers for rich-content items in public service conversations. A click on an item opens
 * its URL in the in-app web activity, but only after public service info is fetched asynchronously
 * so the page can carry the service name. A long press shows a three-option popup: forward the
 * item, delete the whole message, or post a custom long-click event on EventBus. Clicks in other
 * conversation types do nothing.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;

import com.valnovik.component.router.RouterManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PublicServiceItemActionUtil {

    public static void startPublicServiceMessageItemView(View view, Message message, RichContentItem item) {
        // Only APP_PUBLIC_SERVICE and PUBLIC_SERVICE conversations react; other types return
        // without opening anything.
        if (message.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE) ||
                message.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            // The activity starts inside the success callback, on the UI thread, so nothing opens
            // until the service info has been fetched.
            PublicServiceTask.getInstance().getPublicServiceInfo(message.getTargetId(), new SimpleResultCallback<PublicServiceInfo>() {
                @Override
                public void onSuccessOnUiThread(PublicServiceInfo data) {
                    String url = item.getUrl();
                    Intent intent = new Intent(view.getContext(), RceWebViewActivity.class);
                    // Setting the package keeps the intent inside this app.
                    intent.setPackage(view.getContext().getPackageName());
                    intent.putExtra(Const.URL, url);
                    intent.putExtra(Const.PUBLIC_SERVICE_NAME, data.getName());
                    view.getContext().startActivity(intent);
                }
            });
        }
    }

    public static void onPublicServiceMessageItemLongClick(View view,
                                                           UiMessage data,
                                                           RichContentItem item) {

        // The order of these labels defines the indices handled in the click listener: 0 forward,
        // 1 delete, 2 more.
        String[] stringOptions = new String[3];
        stringOptions[0] = view.getContext().getResources().getString(R.string.rce_forward_message);
        stringOptions[1] = view.getContext().getResources().getString(R.string.rce_delete_message);
        stringOptions[2] = view.getContext().getResources().getString(R.string.rce_more_operation);

        OptionsPopupDialog.newInstance(view.getContext(), stringOptions).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    // A new RichContentMessage is built from this single item, so forwarding sends
                    // only the pressed item in the same conversation's target and type.
                    RichContentMessage content = RichContentMessage.obtain(item.getTitle(), item.getDigest(), item.getImageUrl(), item.getUrl());
                    Message msg = Message.obtain(data.getTargetId(), data.getConversationType(), content);
                    Bundle bundle = new Bundle();
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(msg);
                    // Forwarded one by one rather than combined; the forward screen reads the list
                    // under "messageList".
                    bundle.putBoolean("isCombine", false);
                    bundle.putParcelableArrayList("messageList", arrayList);
                    RouterManager.goActivity(view.getContext(), ForwardSelectNewActivity.class, bundle);
                } else if (which == 1) {
                    // Deletes the whole message by its id with no result callback, not just the
                    // pressed item.
                    RongIM.getInstance().deleteMessages(data.getConversationType(), data.getTargetId(), new int[]{data.getMessage().getMessageId()}, null);
                } else if (which == 2) {
                    // Other parts of the program subscribe to this event to show further
                    // operations for the message.
                    EventBus.getDefault().post(new Event.OnCustomLongClickEvent(data));
                }
            }
        }).show();
    }
}
