/*
 * Stand-in for the IM SDK's public service menu (io.rong.imlib.publicservice.model.PublicServiceMenu):
 * parsed from a JSON array of items {"id", "name", "type", "url", "sub_button": [items]}.
 */
package io.rong.imlib.publicservice.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class PublicServiceMenu {
    private final List<PublicServiceMenuItem> menuItems = new ArrayList<>();

    public PublicServiceMenu(JSONArray items) {
        for (int i = 0; i < items.length(); i++) {
            if (items.optJSONObject(i) != null) menuItems.add(new PublicServiceMenuItem(items.optJSONObject(i)));
        }
    }

    public List<PublicServiceMenuItem> getMenuItems() {
        return menuItems;
    }
}
