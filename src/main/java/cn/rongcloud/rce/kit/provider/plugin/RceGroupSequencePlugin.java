/*
 * A chat extension plugin that opens the "createGroupNote" sub-app for the current conversation.
 * On each click it reads the target id and conversation type value from the extension and passes
 * them in a map through SubAppService, fetched from "/home/subApp". onActivityResult is empty.
 */
package cn.rongcloud.rce.kit.provider.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.SubAppService;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

import java.util.HashMap;
import java.util.Map;

public class RceGroupSequencePlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rce_group_sequence);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension, int index) {
        SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
        Map<String, Object> objectMap = new HashMap<>();
        // Both values are read from the extension at click time, so they always reflect the
        // conversation that hosts the extension.
        objectMap.put("targetId", extension.getTargetId());
        objectMap.put("conversationType", extension.getConversationType().getValue());
        subAppService.openSubApp("createGroupNote", objectMap);
    }

    @Override
    public String obtainTitle(Context context) {
        // The title is a literal, not a resource, and matches the "[群接龙]" summary label in
        // RceRichContentMessageItemProvider.
        return "群接龙";
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
