/*
 * Abstract PageDelegate2 base that BillPresenter requires as its delegate type.
 */
package com.welritor.erp.library.ui.bill.presenter;

import com.welritor.erp.library.ui.input.page.PageDelegate2;

public abstract class BillContext implements PageDelegate2 {
}
