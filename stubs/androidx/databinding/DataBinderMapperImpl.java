// Stand-in for androidx.databinding.DataBinderMapperImpl, the merged mapper the data-binding
// compiler generates for the app (the compiler and runtime aren't served here).
package androidx.databinding;

/**
 * The mapper {@link DataBindingUtil} asks: the app's own, org.pritetix.DataBinderMapperImpl, which
 * brings in the libraries' mappers. It is named by package, so it is loaded on first use.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("org.pritetix");
    }
}
