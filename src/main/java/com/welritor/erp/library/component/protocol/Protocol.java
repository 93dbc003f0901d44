package com.welritor.erp.library.component.protocol;

/**
 * <P>
 * 功能描述：协议
 * </P>
 */
public interface Protocol {

}
