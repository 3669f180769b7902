package kd.taxc.gtcp.mservice.draft.generate.strategy;

import kd.taxc.gtcp.mservice.api.GtcpBatchService;

public class GtcpBatchServiceFactory {

    /**
     * null for a category without its own handling: the engine's defaults apply.
     */
    public static GtcpBatchService createHandler(String category, String templateType) {
        return "declare".equals(category) ? new GtcpDeclareBatchServiceImpl() : null;
    }
}
