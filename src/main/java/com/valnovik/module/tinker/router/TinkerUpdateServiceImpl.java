/*
 * Router-facing service that parses an update JSON string into UpdateInfoBean with Gson and hands
 * it to the HotfixRepository singleton. Both operations parse independently, so calling both
 * parses the same JSON twice. The repository treats a null bean as no update.
 */
package com.valnovik.module.tinker.router;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.valnovik.component.router.TinkerUpdateService;
import com.valnovik.http.business.bean.UpdateInfoBean;
import com.valnovik.module.tinker.repository.HotfixRepository;

public class  TinkerUpdateServiceImpl implements TinkerUpdateService {

    @Override
    public boolean getTinkerUpdateState(String updateInfoJson) {

        UpdateInfoBean updateInfoBean = GsonUtils.fromJson(updateInfoJson, UpdateInfoBean.class);

        return HotfixRepository.getInstance().getTinkerUpdateState(updateInfoBean);
    }

    @Override
    public void updateHotfix(String updateInfoJson) {

        UpdateInfoBean updateInfoBean = GsonUtils.fromJson(updateInfoJson, UpdateInfoBean.class);

        HotfixRepository.getInstance().updateHotfix(updateInfoBean);
    }


    /**
     * Does no setup; HotfixRepository creates itself on first use instead.
     */
    @Override
    public void init(Context context) {

    }
}
