/*
 * Supplies the header map for a request from a cloud facade entry.
 */
package com.welritor.erp.library.cloud;

import com.welritor.erp.library.db.entity.CloudFacadesEntity;

import java.util.Map;

public interface HeadersProvider {
    Map<String, String> buildHeaders(CloudFacadesEntity cloudFacadesEntity);
}
