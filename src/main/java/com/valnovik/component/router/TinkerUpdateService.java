/*
 * ARouter provider contract to check a patch version's update state and apply a hotfix from a
 * path.
 */
package com.valnovik.component.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TinkerUpdateService extends IProvider {

    boolean getTinkerUpdateState(String patchVersion);

    void updateHotfix(String path);


}
