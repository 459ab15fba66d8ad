/*
 * Builds a plain ListView from the subclass's items. It shows each item's name and passes taps
 * back with both the position and the item.
 */
package com.valnovik.hwmeeting.demo.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valnovik.hwmeeting.demo.model.ApiPageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 演示页面列表：按名称列出各项，点击交给子类处理。
 */
public abstract class BaseListFragment extends Fragment {

    public abstract List<ApiPageModel> getItems();

    public abstract void handleItemClick(int position, ApiPageModel item);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getItems is called once per view creation. The click listener keeps this same list, so a
        // position always maps to the row that was drawn.
        List<ApiPageModel> items = getItems();
        List<String> names = new ArrayList<>();
        for (ApiPageModel item : items) {
            names.add(item.name);
        }
        ListView listView = new ListView(inflater.getContext());
        // An empty list gives an empty ListView, not an error.
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> handleItemClick(position, items.get(position)));
        return listView;
    }
}
