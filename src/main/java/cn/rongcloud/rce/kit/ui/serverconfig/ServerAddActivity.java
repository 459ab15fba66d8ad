/*
 * Adds a server address to the cached list, or changes the address of the entry passed in, then
 * saves the list and returns OK.
 */
package cn.rongcloud.rce.kit.ui.serverconfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.serverconfig.bean.ServerConfigBean;
import cn.rongcloud.rce.kit.ui.serverconfig.helper.ServerConfigHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加服务器地址，或编辑传入的地址（extra "serverConfig"），保存到地址列表
 */
public class ServerAddActivity extends BaseActivity {

    private ServerConfigBean editing;
    private EditText etAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_server_add);
        etAddress = findViewById(R.id.et_server_address);
        // null means a new address is being added.
        editing = (ServerConfigBean) getIntent().getSerializableExtra("serverConfig");
        if (editing != null) {
            etAddress.setText(editing.getAddress());
        }
        findViewById(R.id.btn_server_add_save).setOnClickListener(v -> save());
    }

    private void save() {
        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, R.string.server_address_no_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // This is null when no list has been saved yet.
        List<ServerConfigBean> list = ServerConfigHelper.getServerListByCache(this);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (editing == null) {
            // New entries start unselected, and the current time becomes the key that finds them
            // when they are edited.
            list.add(new ServerConfigBean(false, System.currentTimeMillis(), address));
        } else {
            for (ServerConfigBean bean : list) {
                // Entries are matched by add time because the address itself is what changes;
                // every entry with that time is updated.
                if (bean.getAddressAddTemp() == editing.getAddressAddTemp()) {
                    bean.setAddress(address);
                }
            }
        }
        // The whole list is written back, and the OK result lets the caller reload it.
        ServerConfigHelper.cacheList(this, list);
        setResult(RESULT_OK);
        finish();
    }
}
