/*
 * A quick-action menu that offers creating a group note, assigning work and starting a chat, and
 * each finished action closes the menu through the host activity's back press. The "from" argument
 * and the cached staff's getInt_p2() value decide whether the start-process entry is hidden and
 * the assignment entry moved. Starting a chat opens a contact picker through a result launcher
 * registered in onCreate. The picker's result opens a private chat for one contact or the
 * group-setup screen for several, then finishes the host activity. The view model gets the parent
 * fragment manager and can close the menu through its closeMenu LiveData.
 */
package com.valnovik.module.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.ui.group.SetGroupInfoActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.module.contacts.ui.ContactsPickActivity;
import com.valnovik.module.home.subapp.SubAppManager;
import com.valnovik.module.main.R;
import com.valnovik.module.main.databinding.FragmentFastMenuBinding;
import com.valnovik.module.main.viewmodel.FastMenuViewModel;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class FastMenuFragment extends Fragment {

    private FragmentFastMenuBinding binding;

    private ActivityResultLauncher<Intent> launcher;

    /**
     * Mode read from the "from" argument, 0 when absent or when there are no arguments; 2 hides
     * the start-process entry without looking at staff info.
     */
    private int from;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because AndroidX rejects result registration once the fragment is
        // past the created state; picker results arrive in onResultCallback.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onResultCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fast_menu, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // onViewCreated reads this value, which works because onCreateView always runs before
            // it.
            from = arguments.getInt("from", 0);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FastMenuViewModel viewModel = new ViewModelProvider(this).get(FastMenuViewModel.class);
        //设置FragmentManager
        viewModel.setFragmentManager(getParentFragmentManager());
        binding.setViewModel(viewModel);

        //创建群公告
        binding.tvStartupGroupNote.setOnClickListener(v -> {
            // The callback marks the group-note upgrade hint as read and then closes the menu; the
            // sub-app manager decides when it runs.
            SubAppManager.getInstance().openConfigSubApp("createGroupNote", () -> {
                binding.fastStartGroupNote.setRead();    //升级提示变成已阅读状态
                requireActivity().onBackPressed();
            });
        });

        binding.ivClose.setOnClickListener(v -> requireActivity().onBackPressed());

        //发起群聊
        binding.tvCreateGroup.setOnClickListener(v -> onCreateGroupClick());
        //布置作业
        binding.tvCreateWork.setOnClickListener(v -> {
            SubAppManager.getInstance().openConfigSubApp("createAssignment", () -> {
                binding.mpvCreateWork.setRead();    //升级提示变成已阅读状态
                requireActivity().onBackPressed();
            });
        });

        // Example: from == 2 hides the entry at once; otherwise a staff whose getInt_p2() is 2
        // hides it too, and a null staff keeps it.
        if (from == 2) {
            hideStartProcess();
        } else {
            StaffInfo staffInfo = CacheTask.getInstance().getCurrentStaffInfo();
            if (staffInfo != null && staffInfo.getInt_p2() == 2) {
                hideStartProcess();
            }
        }
        // Only a true value closes the menu; false emissions are ignored.
        viewModel.closeMenu.observe(getViewLifecycleOwner(), close -> {
            if (close) {
                requireActivity().onBackPressed();
            }
        });

    }

    /**
     * The cast requires the assignment entry's parent to be a ConstraintLayout. Clearing its end
     * constraint and giving it a 32dp start margin moves it into the freed space, and
     * setLayoutParams applies the change.
     */
    private void hideStartProcess() {
        //隐藏发起流程
        binding.tvStartProcess.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.tvCreateWork.getLayoutParams();
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.setMarginStart(SizeUtils.dp2px(32));
        binding.tvCreateWork.setLayoutParams(layoutParams);
    }

    /**
     * The current user is put in disabledIds so they cannot pick themselves; mode 2 and the title
     * set what the picker shows.
     */
    private void onCreateGroupClick() {
        Intent intent = new Intent(requireContext(), ContactsPickActivity.class);
        intent.putExtra("pickMode", 2);
        intent.putExtra("title", "发起群聊");
        String currentUserId = CacheTask.getInstance().getUserId();
        ArrayList<String> disabledList = new ArrayList<>();
        disabledList.add(currentUserId);
        intent.putStringArrayListExtra("disabledIds", disabledList);
        launcher.launch(intent);
    }

    /**
     * selectedContacts is a JSON array of objects with id and name, and size is how many were
     * picked. Example: size 1 opens a private chat with element 0; size 3 passes the whole string
     * to SetGroupInfoActivity. Size 0 or a cancelled picker opens nothing.
     */
    private void onResultCallback(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent intent = result.getData();
            int size = intent.getIntExtra("size", 0);
            String selectedContacts = intent.getStringExtra("selectedContacts");

            if (size == 1) { //如果只选择一个联系人，进入单聊
                JSONObject object = JSON.parseArray(selectedContacts).getJSONObject(0);
                String id = object.getString("id");
                String name = object.getString("name");
                RongIM.getInstance().startPrivateChat(requireContext(), id, name);
            } else if (size > 1) { //如果选择的联系人大于1，进入创建群聊
                Bundle bundle = new Bundle();
                bundle.putString("selectedContacts", selectedContacts);
                RouterManager.goActivity(requireContext(), SetGroupInfoActivity.class, bundle);
            }
        }
        // Runs for every result, including cancel, so the menu's activity never stays open after
        // the picker returns.
        requireActivity().finish();
    }


}
