/*
 * A chat extension plugin with a work icon and title. On click, it fetches SubAppService from the
 * ARouter path "/home/subApp" and opens the "createAssignment" sub-app with no parameters.
 * onActivityResult is empty because nothing here is started for a result.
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

public class RceCreateWorkPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rce_create_work_plugin_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rce_work);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension, int index) {
        // The routed object is cast directly to SubAppService. The fragment, extension and index
        // arguments are not used.
        SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
        subAppService.openSubApp("createAssignment");
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
