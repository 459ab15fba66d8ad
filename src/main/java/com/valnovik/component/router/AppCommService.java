/*
 * Router provider contract for logging out, with a Boolean result delivered through a callback.
 */
package com.valnovik.component.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppCommService extends IProvider {
    void logout(RouterSimpleCallback<Boolean> callback);
}
