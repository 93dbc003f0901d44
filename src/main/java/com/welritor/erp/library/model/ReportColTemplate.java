/*
 * Column layout record for a report grid: index, name, hidden, fixed, width and position.
 * propertyToTemplate copies each of these six fields from a ReportGrid.ColumnProperty into a new
 * template. A null property throws NullPointerException.
 */
package com.welritor.erp.library.model;

import com.welritor.erp.library.ui.report.ReportGrid;

public class ReportColTemplate {
    public int colIndex;
    public String colName;
    public boolean isHidden = false;
    public boolean isFix = false;
    public float width;
    public int position;

    public static ReportColTemplate propertyToTemplate(ReportGrid.ColumnProperty property) {
        ReportColTemplate template = new ReportColTemplate();
        template.colIndex = property.colIndex;
        template.colName = property.colName;
        template.isHidden = property.isHidden;
        template.isFix = property.isFix;
        template.width = property.width;
        template.position = property.position;
        return template;
    }
}
