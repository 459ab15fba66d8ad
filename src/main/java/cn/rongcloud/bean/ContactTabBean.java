package cn.rongcloud.bean;

import androidx.fragment.app.Fragment;

/**
 * One tab of a contact picker: its title, icon and page.
 */
public class ContactTabBean {
    public String title;
    public int iconId;
    public Fragment fragment;

    public ContactTabBean(String title, int iconId, Fragment fragment) {
        this.title = title;
        this.iconId = iconId;
        this.fragment = fragment;
    }
}
