package androidx.databinding;

/**
 * DataBindingUtil's static initialiser does {@code sMapper = new androidx.databinding.DataBinderMapperImpl()}:
 * the data-binding annotation processor normally generates this class in the app. Hand-written here, like the
 * generated one: a MergedDataBinderMapper holding the app module's mapper (which lists the library mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // If this mapper were not added, the merged mapper would find no binding for any layout of
        // the app.
        addMapper(new zalteria.dass.lockmeout.DataBinderMapperImpl());
    }
}
