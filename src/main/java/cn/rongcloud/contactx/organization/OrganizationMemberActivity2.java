/*
 * Hosts a single OrganizationMemberFragment2 for a given unit id and gives that fragment the first
 * chance to consume back presses.
 */
package cn.rongcloud.contactx.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;

import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.component.router.RouterManager;

public class OrganizationMemberActivity2 extends BaseBaseActivity {

    /**
     * Sends the id and search flag as extras through the router; onCreate reads them back, and
     * showSearch defaults to true when absent.
     */
    public static void start(Context context, String organizationId, boolean showSearch) {
        Bundle bundle = new Bundle();
        bundle.putString("organizationId", organizationId);
        bundle.putBoolean("showSearch", showSearch);

        RouterManager.goActivity(context, OrganizationMemberActivity2.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_member);

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard its restored state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            OrganizationMemberFragment2 organizationMemberFragment2 = OrganizationMemberFragment2.newInstance(intent.getStringExtra("organizationId"), intent.getBooleanExtra("showSearch", true), OrganizationMemberFragment2.FROM_CONTACT_LIST);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_root_container, organizationMemberFragment2).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {

        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fl_root_container);

        // The activity handles the press itself only when the fragment is absent, of another type,
        // or declines it.
        if (!(f instanceof OrganizationMemberFragment2) || !((OrganizationMemberFragment2) f).onBackPressed())
            super.onBackPressed();
    }
}
