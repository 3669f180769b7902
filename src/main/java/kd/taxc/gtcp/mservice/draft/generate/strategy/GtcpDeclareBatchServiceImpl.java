/*
 * Declaration strategy for batch draft generation. It refuses a request whose period overlaps an
 * existing draft of the same org and purpose. On save it inserts one pay/refund row for the new
 * draft.
 */
package kd.taxc.gtcp.mservice.draft.generate.strategy;

import java.math.BigDecimal;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.taxc.bdtaxr.common.declare.model.request.DeclareRequestModel;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.bdtaxr.common.util.db.DBUtils;
import kd.taxc.bdtaxr.common.util.string.StringUtil;
import kd.taxc.gtcp.business.draft.GtcpDraftBussiness;
import kd.taxc.gtcp.common.dto.DataResultVo;
import kd.taxc.gtcp.common.dto.DraftRequestVo;
import kd.taxc.gtcp.mservice.api.GtcpBatchService;

public class GtcpDeclareBatchServiceImpl implements GtcpBatchService {

    @Override
    public DataResultVo checkRequestParam(DraftRequestVo requestVo) {
        // The period dates are formatted to strings for the overlap query. No extra filter is
        // passed, so overlapping drafts of any template type or model count.
        List<String> billNos = GtcpDraftBussiness.getDateIntersectionTscNumber(Long.valueOf(requestVo.getOrgId()), requestVo.getRequestType(),
                DateUtils.format(requestVo.getSkssqq()), DateUtils.format(requestVo.getSkssqz()), null);
        if (!billNos.isEmpty()) {
            // The message lists every overlapping bill number joined by commas, e.g.
            // 所选期间已存在底稿：GD-1。 in the test.
            return DataResultVo.fail(String.format(ResManager.loadKDString("所选期间已存在底稿：%1$s。", "GtcpDeclareBatchServiceImpl_0", "taxc-gtcp-mservice", new Object[0]), StringUtil.join(billNos, ",")));
        }
        return DataResultVo.success("200");
    }

    /**
     * 生成税金缴退单：新底稿尚无缴退行列的值，金额为 0，无需缴退
     */
    @Override
    public void saveDraftData(DeclareRequestModel declareRequest, DataResultVo initData) {
        // fid ties the row to the new draft through declareRequest.getId(), and the row's own id
        // comes from DBUtils.getLongId. Both dates stay null.
        DB.execute(DBRoute.of("taxc"), "insert into t_gtcp_declare_payrefund (fentryid, fid, fseq, fdeclarestatus, fdeclaredate, "
                        + "fpayrefundstatus, fpayrefunddate, fbqybtse) values (?,?,?,?,?,?,?,?)",
                new Object[]{DBUtils.getLongId("gtcp_declare_payrefund"), declareRequest.getId(), 1, "editing", null, "nopayrefund", null, BigDecimal.ZERO});
    }
}
