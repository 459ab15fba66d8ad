/*
 * Builds the fixed home child list, each bean pairing an id string, a newly created fragment and a
 * tag.
 */
package com.valnovik.module.home;

import com.valnovik.module.home.bean.HomeChildFragmentBean;
import com.valnovik.module.home.ui.HomeHealthFragment;
import com.valnovik.module.home.ui.HomeMeetingFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeChildFragmentManager {
    /**
     * Each call creates new fragment instances and returns them in this order: meeting with id
     * "1", then health with id "2".
     */
    public static List<HomeChildFragmentBean> getHomeChildFragmentBeans() {
        List<HomeChildFragmentBean> homeChildWorkBeans = new ArrayList<>();
        homeChildWorkBeans.add(new HomeChildFragmentBean("1", new HomeMeetingFragment(), "meeting"));
        homeChildWorkBeans.add(new HomeChildFragmentBean("2", new HomeHealthFragment(), "health"));
        return homeChildWorkBeans;
    }
}
