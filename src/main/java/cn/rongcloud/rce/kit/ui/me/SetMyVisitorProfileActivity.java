/*
 * Shows a visitor's profile. initDetailInfo adds a detail view with the enterprise row and two
 * dividers hidden, fills it from the held staff info and redraws it if the server returns a newer
 * version. The name row gets an arrow and opens VisitorModifyNameActivity with request code 100;
 * onActivityResult passes the returned name and the same detail view to updateName.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.widget.ListItemTextView;

public class SetMyVisitorProfileActivity extends SetMyBaseProfileActivity{
	/**
	 * Kept so the server callback and onActivityResult update the same view.
	 */
	private View view;

	@Override
	protected void initDetailInfo() {
		super.initDetailInfo();
		view = LayoutInflater.from(this).inflate(R.layout.rce_view_user_detail_info, null);
		detailInfoLayout.addView(view);
		view.findViewById(R.id.liv_enterprise_name).setVisibility(View.GONE);
		view.findViewById(R.id.detail_divider).setVisibility(View.GONE);
		view.findViewById(R.id.view_divider_name).setVisibility(View.GONE);
		displayViewByStaffInfo(staffInfo, view);

		UserTask.getInstance().getStaffInfoFromServer(staffInfo.getId(), new SimpleResultCallback<StaffInfo>() {
			@Override
			public void onSuccessOnUiThread(StaffInfo result) {
				if (staffInfo.getVersion() < result.getVersion()) {
					displayViewByStaffInfo(result, view);
				}
			}
		});
		findViewById(R.id.liv_nickname).setVisibility(View.GONE);
		ListItemTextView lastKnowName = (ListItemTextView) findViewById(R.id.liv_name);
		lastKnowName.setArrowVisibility(View.VISIBLE);
		lastKnowName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetMyVisitorProfileActivity.this,
						VisitorModifyNameActivity.class);
				// Request code 100 must match the check in onActivityResult.
				startActivityForResult(intent, 100);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result carrying data is applied; a cancel leaves the name unchanged.
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			updateName(data.getStringExtra(Const.NAME),view);
		}
	}
}
