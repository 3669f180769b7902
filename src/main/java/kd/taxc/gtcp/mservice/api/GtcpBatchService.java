/*
 * Per-category hooks used during draft generation: a request check, optional data setup, saving
 * the draft data, and an optional template type override.
 */
package kd.taxc.gtcp.mservice.api;

import kd.taxc.bdtaxr.common.declare.model.request.DeclareRequestModel;
import kd.taxc.gtcp.common.dto.DataResultVo;
import kd.taxc.gtcp.common.dto.DraftRequestVo;

public interface GtcpBatchService {

    DataResultVo checkRequestParam(DraftRequestVo requestVo);

    /**
     * Does nothing by default, so an implementation needs to override it only when it has setup
     * work.
     */
    default void initData(DeclareRequestModel declareRequest, DraftRequestVo requestVo) {
    }

    void saveDraftData(DeclareRequestModel declareRequest, DataResultVo initData);

    /**
     * null means the request's own template type.
     */
    default String getTemplateType(DraftRequestVo requestVo) {
        return null;
    }
}
