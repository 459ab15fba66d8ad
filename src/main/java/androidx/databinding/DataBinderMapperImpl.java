package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads by this name: the app's mapper, which
 * brings each module's mapper as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valnovik.easy.DataBinderMapperImpl());
  }
}
