/*
 * Search screen with the title 搜索, whose name, age and event fields are filled by ARouter from the
 * launching Intent.
 */
package com.valnovik.module.home.ui;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.base.activity.BaseTitleActivity;
import com.valnovik.component.router.bean.TestBean;
import com.valnovik.module.home.R;

/**
 * 搜索
 */
public class SearchActivity extends BaseTitleActivity {
    @Autowired
    public String name;

    @Autowired
    int age;

    @Autowired(name = "event")
    TestBean event;

    @Override
    protected void setView() {
        setTitle("搜索");
        setContentView(R.layout.act_search);
        // Injection runs after setContentView. From here on the fields hold the Intent's values;
        // any code reading them earlier sees the defaults.
        ARouter.getInstance().inject(this);
        TextView tvName = findViewById(R.id.tv_name);
    }
}
