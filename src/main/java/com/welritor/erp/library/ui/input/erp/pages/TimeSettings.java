/*
 * The Page2 host type for TimePage; it adds no members of its own.
 */
package com.welritor.erp.library.ui.input.erp.pages;

public interface TimeSettings extends Page2 {

}
