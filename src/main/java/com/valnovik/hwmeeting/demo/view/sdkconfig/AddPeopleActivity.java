/*
 * Picks meeting attendees. The list starts with DemoUtil.attendeeModels; each number added is
 * built through buildAttendee, added to DemoUtil.selectModels and shown in the list. Done returns
 * RESULT_OK with no Intent data. Subclasses change only how an attendee is built.
 */
package com.valnovik.hwmeeting.demo.view.sdkconfig;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会中邀请的选人页：按号码添加与会者，完成后把选中的与会者放在 DemoUtil.selectModels 返回。
 */
public class AddPeopleActivity extends Activity {
    /**
     * Display text for the list; it only grows, and each add also goes to DemoUtil.selectModels.
     */
    private final List<String> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_add_people);
        for (AttendeeModel model : DemoUtil.attendeeModels) {
            // These starting attendees are only shown; they are not added to selectModels.
            shown.add(describe(model));
        }
        ListView listView = findViewById(R.id.add_people_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown);
        listView.setAdapter(adapter);
        EditText etNumber = findViewById(R.id.add_people_number);
        EditText etName = findViewById(R.id.add_people_name);
        findViewById(R.id.add_people_add).setOnClickListener(v -> {
            String number = etNumber.getText().toString().trim();
            // An empty number is refused; the name may be empty.
            if (TextUtils.isEmpty(number)) {
                DemoUtil.showToast("号码不能为空");
                return;
            }
            AttendeeModel model = buildAttendee(number, etName.getText().toString().trim());
            DemoUtil.selectModels.add(model);
            shown.add(describe(model));
            adapter.notifyDataSetChanged();
            // Cleared so the next attendee starts from blank fields.
            etNumber.setText("");
            etName.setText("");
        });
        findViewById(R.id.add_people_done).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * 账号登录时按号码邀请
     */
    protected AttendeeModel buildAttendee(String number, String name) {
        return AttendeeModel.buildAttendeeByPhone(number, name);
    }

    /**
     * Uses the number, or the third-party user ID when the number is null. With number "1001" and
     * no name this gives "1001"; with name "Desk" it gives "Desk 1001".
     */
    private static String describe(AttendeeModel model) {
        String id = model.getNumber() != null ? model.getNumber() : model.getThirdUserId();
        return TextUtils.isEmpty(model.getName()) ? id : model.getName() + " " + id;
    }
}
