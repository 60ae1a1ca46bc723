package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name; it hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Registers the app's mapper so binding lookups fall through to it.
     */
    DataBinderMapperImpl() {
        addMapper(new com.solneto.phonerecording.DataBinderMapperImpl());
    }
}
