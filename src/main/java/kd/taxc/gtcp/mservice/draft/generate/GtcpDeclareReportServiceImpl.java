/*
 * Entry point for draft generation. Each call creates a new GtcpEngineService, passes it the
 * request, and returns its string result.
 */
package kd.taxc.gtcp.mservice.draft.generate;

import kd.taxc.bdtaxr.common.declare.model.request.DeclareRequestModel;
import kd.taxc.gtcp.common.dto.DraftRequestVo;
import kd.taxc.gtcp.mservice.draft.generate.engine.GtcpEngineService;

public class GtcpDeclareReportServiceImpl {

    public String generateDraft(DeclareRequestModel declareRequest, DraftRequestVo requestVo) {
        return new GtcpEngineService().doGenerate(declareRequest, requestVo);
    }
}
