/*
 * Fills SearchActivity's name, age and event fields from the launching intent. ARouter's
 * SerializationService turns the "event" extra into a TestBean.
 */
package com.valnovik.module.home.ui;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.bean.TestBean;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    // When there are no extras or no matching key, name and age keep the values the activity
    // already holds.
    substitute.name = substitute.getIntent().getExtras() == null ? substitute.name : substitute.getIntent().getExtras().getString("name", substitute.name);
    substitute.age = substitute.getIntent().getIntExtra("age", substitute.age);
    // event is the JSON text that Postcard.withObject puts; null when the intent has no "event" extra.
    substitute.event = serializationService.parseObject(substitute.getIntent().getStringExtra("event"), new TypeWrapper<TestBean>(){}.getType());
  }
}
