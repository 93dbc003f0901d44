package com.welritor.erp.library.component.protocol;

/**
 * <P>
 * 功能描述：协议回调
 * </P>
 */
public interface ProtocolListener {

}
