/*
 * Inherits all behavior from BillTemplateActivity and declares no members of its own.
 */
package com.welritor.erp.library.ui.phone;

public class BillAdvancedAuditActivity extends BillTemplateActivity {
}
