/*
 * Deprecated empty subclass that only inherits from ERPDataSelectBaseFragment.
 */
package com.welritor.erp.library.ui.components;

import com.welritor.erp.library.ui.components.DataSelect.v2.ERP.ERPDataSelectBaseFragment;

@Deprecated
public abstract class DataSelectBaseFragment extends ERPDataSelectBaseFragment {

}
