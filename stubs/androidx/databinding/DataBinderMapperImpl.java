// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler generates in the app.
package androidx.databinding;

/**
 * The app's mapper, which collects the modules' mappers; the modules' own mappers are named too, so
 * that their layouts bind in a build that does not yet hold the app's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.solrodor.ferryman.DataBinderMapperImpl");
        addMapper("com.sf.trtms.lib.base.DataBinderMapperImpl");
        addMapper("com.sf.trtms.component.tocwallet.DataBinderMapperImpl");
        addMapper("com.sf.walletlibrary.DataBinderMapperImpl");
        addMapper("com.sf.tbp.lib.slbase.DataBinderMapperImpl");
    }
}
