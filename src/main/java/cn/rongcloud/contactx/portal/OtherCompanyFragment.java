/*
 * Lists every root company except the one the user's staff record belongs to, as a white,
 * touch-absorbing page laid over the host's fragment. The view is built first with an adapter
 * backed by the companies field; the database read then refills that list on the UI thread and
 * refreshes the adapter. A tap goes through onCompanyClick. In pick mode, set by newInstance, it
 * asks the host's listener; otherwise it opens the company's members screen. The host must set the
 * listener for picking to reach it.
 */
package cn.rongcloud.contactx.portal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.organization.OrganizationMemberActivity2;
import cn.rongcloud.contactx.portal.viewHolder.OrganizationItemViewHolder;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.CompanyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The root companies other than the user's own. In pick mode a tap goes to the host's listener;
 * otherwise it opens the company's organization.
 */
public class OtherCompanyFragment extends Fragment {
    private static final String ENABLE_PICK = "enablePick";
    /**
     * Shared by the adapter and the load callback. It is cleared before each fill so a repeated
     * load doesn't duplicate rows.
     */
    private final List<ContactDepartItemInfo> companies = new ArrayList<>();
    private OnOrganizationItemClickListener onOrganizationItemClickListener;

    public static OtherCompanyFragment newInstance(boolean enablePick) {
        OtherCompanyFragment fragment = new OtherCompanyFragment();
        Bundle args = new Bundle();
        args.putBoolean(ENABLE_PICK, enablePick);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contactx_contact_fragment, container, false);
        // The host's fragment below stays in the container: this one takes every touch.
        view.setClickable(true);
        view.setBackgroundResource(android.R.color.white);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binding passes whether the row is last so the final row hides its divider; e.g. with
        // three companies only position 2 has none.
        RecyclerView.Adapter<OrganizationItemViewHolder> adapter = new RecyclerView.Adapter<OrganizationItemViewHolder>() {
            @NonNull
            @Override
            public OrganizationItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                OrganizationItemViewHolder holder = new OrganizationItemViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_contactx_contact_depart_item, parent, false));
                // Every holder sends taps to this fragment's handler, which decides between
                // picking and opening.
                holder.setOnOrganizationItemClickListener(OtherCompanyFragment.this::onCompanyClick);
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull OrganizationItemViewHolder holder, int position) {
                holder.update(companies.get(position), position == companies.size() - 1);
            }

            @Override
            public int getItemCount() {
                return companies.size();
            }
        };
        recyclerView.setAdapter(adapter);
        CompanyTask.getInstance().getAllRootCompaniesFromDb(new SimpleResultCallback<List<CompanyInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<CompanyInfo> rootList) {
                companies.clear();
                // The user's own company is read at load time and skipped by id; e.g. roots A, B
                // and C with own company B leave A and C. A null list leaves the page empty after
                // the refresh.
                String myCompanyId = CacheTask.getInstance().getMyStaffInfo().getCompanyId();
                if (rootList != null) {
                    for (CompanyInfo company : rootList) {
                        if (!company.getId().equals(myCompanyId)) {
                            companies.add(new ContactDepartItemInfo(company.getId(), company.getName()));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    private void onCompanyClick(String id, String name) {
        // Picking needs both the flag from the arguments and a listener; without a listener, a tap
        // in pick mode still opens the organization.
        if (requireArguments().getBoolean(ENABLE_PICK) && onOrganizationItemClickListener != null) {
            onOrganizationItemClickListener.onDepartItemClick(id, name);
        } else {
            OrganizationMemberActivity2.start(requireContext(), id, true);
        }
    }
}
