/*
 * Hosts one fragment per list item by giving each row's container a freshly generated view id and
 * adding the item's fragment there through the supplied FragmentManager. tagList remembers which
 * tags have already been placed, so rebinding an item with a known tag does nothing. The
 * transaction is committed only once the container is attached to a window.
 */
package com.valnovik.module.home.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.module.home.R;
import com.valnovik.module.home.bean.HomeChildFragmentBean;

import java.util.ArrayList;
import java.util.List;

public class HomeChildFragmentAdapter extends BaseQuickAdapter<HomeChildFragmentBean, BaseViewHolder> {

    FragmentManager fragmentManager;
    /**
     * Tags whose fragments have been queued; entries are added but never removed, so each tag gets
     * at most one transaction for the adapter's lifetime.
     */
    private List<String> tagList;

    public HomeChildFragmentAdapter(FragmentManager fragmentManager, List<HomeChildFragmentBean> data) {
        super(R.layout.item_home_fragment, data);
        this.fragmentManager = fragmentManager;
        tagList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeChildFragmentBean o) {

        LinearLayout fl_fragment = baseViewHolder.getView(R.id.fl_home_child_fragment);
        int id = fl_fragment.getId();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Returning here drops the transaction begun above without committing it, so a tag seen
        // before is never added a second time.
        if (tagList.contains(o.tag)) {
            return;
        }
        tagList.add(o.tag);
        // Every row inflates the same layout id, and add() targets its container by id, so rows
        // sharing that id could not be told apart.
        id = View.generateViewId();
        fl_fragment.setId(id);
        fragmentTransaction.add(id, o.fragment, o.tag);
        // The container must be attached before the fragment can be committed into it
        fl_fragment.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The listener removes itself first, so at most one commit happens per bind even
                // if the row is attached again later.
                fl_fragment.removeOnAttachStateChangeListener(this);
                if (!o.fragment.isAdded()) {
                    fragmentTransaction.commit();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }
}
