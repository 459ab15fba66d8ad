/*
 * Stand-in for the IM SDK's public service menu entry
 * (io.rong.imlib.publicservice.model.PublicServiceMenuItem).
 */
package io.rong.imlib.publicservice.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PublicServiceMenuItem {
    private final String id;
    private final String name;
    private final String type;
    private final String url;
    private final List<PublicServiceMenuItem> subMenuItems = new ArrayList<>();

    PublicServiceMenuItem(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", null);
        type = json.optString("type", null);
        url = json.optString("url", null);
        JSONArray subs = json.optJSONArray("sub_button");
        if (subs != null) {
            for (int i = 0; i < subs.length(); i++) {
                if (subs.optJSONObject(i) != null) subMenuItems.add(new PublicServiceMenuItem(subs.optJSONObject(i)));
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public List<PublicServiceMenuItem> getSubMenuItems() {
        return subMenuItems;
    }
}
