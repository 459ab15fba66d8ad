/*
 * Replaces the inherited file plugin's click with a bottom dialog that offers two sources:
 * cloud-disk files through a sub-app, and local files through the system document picker. onClick
 * copies the conversation type, target id and application context into inherited fields, and the
 * inner option classes read those fields later. So onClick must run before either option's
 * onSelect, otherwise they see stale or unset values.
 */
package cn.rongcloud.rce.kit.provider.plugin;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.rce.kit.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.base.dialog.BottomSelectDialog;
import com.valnovik.base.dialog.ISelectPlugin;
import com.valnovik.component.router.SubAppService;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RceFilePlugin extends FilePlugin {
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        FragmentActivity activity = currentFragment.getActivity();
        if (activity != null) {
            // If the fragment is detached, getActivity is null and mContext keeps whatever value
            // it had before.
            mContext = activity.getApplicationContext();
        }
        // The dialog receives the options in list order: cloud disk first, then local file.
        List<ISelectPlugin> selectPlugins = new ArrayList<>();
        selectPlugins.add(new CloudDiskSelectPlugin());
        selectPlugins.add(new FileSelectPlugin(extension));
        BottomSelectDialog dialog = new BottomSelectDialog(selectPlugins);
        // The dialog has a fixed literal title and is shown with an empty fragment tag.
        dialog.setTitle("上网不涉密，涉密不上网");
        dialog.show(currentFragment.getParentFragmentManager(), "");

    }

    /**
     * An inner, non-static class, so it reads the outer targetId and conversationType stored by
     * the latest onClick.
     */
    public class CloudDiskSelectPlugin implements ISelectPlugin {

        @Override
        public int getIcon() {
            return R.drawable.rc_cloud_disk_icon;
        }

        @Override
        public int getTitle() {
            return io.rong.imkit.R.string.rc_cloud_disk_file;
        }

        @Override
        public void onSelect() {
            // 通过 ARouter 打开云盘文件选择子应用
            SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("targetId", targetId);
            // Passes the conversation type's getValue() result, not the enum itself, together with
            // the target id to the "selectCloudFile" sub-app.
            objectMap.put("conversationType", conversationType.getValue());
            subAppService.openSubApp("selectCloudFile", objectMap);
        }
    }

    /**
     * Keeps the extension from the click so that the picker result can be routed back through it.
     */
    public class FileSelectPlugin implements ISelectPlugin {

        private final RongExtension extension;

        public FileSelectPlugin(RongExtension extension) {
            this.extension = extension;
        }

        @Override
        public int getIcon() {
            return R.drawable.rc_local_file_icon;
        }

        @Override
        public int getTitle() {
            return io.rong.imkit.R.string.rc_local_file;
        }

        @Override
        public void onSelect() {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            extension.startActivityForPluginResult(intent, 100, RceFilePlugin.this);
        }
    }
}
