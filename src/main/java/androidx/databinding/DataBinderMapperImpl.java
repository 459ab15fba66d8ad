package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads by this name: each module's mapper, each
 * bringing its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valnovik.base.DataBinderMapperImpl());
    addMapper(new com.valnovik.module.mine.DataBinderMapperImpl());
    addMapper(new cn.rongcloud.rce.kit.DataBinderMapperImpl());
    addMapper(new com.valnovik.module.contacts.DataBinderMapperImpl());
    addMapper(new com.valnovik.module.voice.DataBinderMapperImpl());
    addMapper(new cn.rongcloud.contact.DataBinderMapperImpl());
    addMapper(new com.valnovik.module.login.DataBinderMapperImpl());
    addMapper(new com.valnovik.module.web.DataBinderMapperImpl());
    addMapper(new com.valnovik.module.message.DataBinderMapperImpl());
    addMapper(new com.valnovik.module.home.DataBinderMapperImpl());
    addMapper(new com.valnovik.module.news.DataBinderMapperImpl());
    addMapper(new com.valnovik.module.main.DataBinderMapperImpl());
  }
}
