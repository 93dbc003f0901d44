package com.welritor.erp.library.ui.components;

import com.welritor.erp.library.ui.components.DataSelect.v2.ERP.ERPDataSelectInputBaseFragment;

/**
 * Deprecated
 * <p/>
 * Use {@link com.welritor.erp.library.ui.components.DataSelect.v2.ERP.ERPDataSelectInputBaseFragment} instead
 */
@Deprecated
public class DataSelectInputFragment extends ERPDataSelectInputBaseFragment {
}
