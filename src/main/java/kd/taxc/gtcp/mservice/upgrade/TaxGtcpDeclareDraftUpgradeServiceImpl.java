/*
 * Backfills tax pay/refund records for filing drafts that do not yet have one.
 * beforeExecuteSqlWithResult runs doUpgrade only when the draft main table exists, then turns its
 * message into the upgrade result. doUpgrade reads the pay/refund cells of each qualifying draft
 * into a per-draft list of amounts. It then inserts one summary row per draft in a single batch.
 * The result is a field, so every call fills and returns the same UpgradeResult object.
 */
package kd.taxc.gtcp.mservice.upgrade;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.taxc.bdtaxr.common.enums.GtcpDeclarePayRefundEnum;
import kd.taxc.bdtaxr.common.util.db.DBUtils;
import kd.taxc.bdtaxr.common.util.string.StringUtil;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 升级服务：为尚未生成税金缴退单的纳税申报底稿补充生成税金缴退单数据
 */
public class TaxGtcpDeclareDraftUpgradeServiceImpl implements IUpgradeService {

    private static final Log logger = LogFactory.getLog(TaxGtcpDeclareDraftUpgradeServiceImpl.class);
    UpgradeResult result = new UpgradeResult();
    boolean success = true;

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        String msg = "";
        // 判断主表 t_tpo_declare_main_tsd 是否存在，不存在则不执行升级
        if (DB.exitsTable(DBRoute.of("taxc"), "t_tpo_declare_main_tsd")) {
            msg = doUpgrade();
        }
        // Only the message from a completed doUpgrade contains "success". When the table is
        // missing, msg stays empty, so the result is marked failed with an empty log.
        if (msg.contains("success")) {
            result.setSuccess(success);
        } else {
            result.setSuccess(false);
        }
        result.setLog(msg);
        return result;
    }

    public String doUpgrade() {
        List<Object[]> params = new ArrayList<>(64);

        // 缴退对应的行列号（带引号，用于 in 查询）
        Set<String> cellSet = new HashSet<>();
        // 底稿id -> 缴退行列对应的金额
        Map<Long, List<BigDecimal>> map = new HashMap<>();
        // Collects the quoted cell numbers of every enum value for the IN clause. The set drops
        // cells that several entries share.
        Arrays.stream(GtcpDeclarePayRefundEnum.values())
                .forEach(row ->
                        row.getRowColumn()
                                .stream().forEach(cell -> cellSet.add("'" + cell + "'"))
                );

        // Drafts whose id is already in the pay/refund table's fid column are excluded. A rerun
        // therefore skips drafts this method has already inserted.
        String selectSql = " select a.fid,a.ftemplatetype,a.ftaxsystem,a.ftaxtype,b.fcellnumber,b.fvalue from " +
                " t_tpo_declare_main_tsd a join t_tpo_declare_detail_tsd b on a.fid =b.fentryid " +
                " where a.ftemplatetype in ('Overseas_CIT','Overseas_VAT','USA_CIT') and fdraftpurpose = 'nssb'" +
                " and a.fid not in (select fid from t_gtcp_declare_payrefund)" +
                " and b.fcellnumber  in (" + StringUtil.join(cellSet, ",") + ")";// 从申报批次明细表中查

        String insertSql = " insert into t_gtcp_declare_payrefund (fentryid, fid, fseq, fdeclarestatus, fdeclaredate, " +
                "fpayrefundstatus,fpayrefunddate, fbqybtse) VALUES(?,?,?,?,?,?,?,?) ";
        try {
            logger.info("升级税金缴退单 开始执行");
            long start = System.currentTimeMillis();
            DB.query(DBRoute.of("taxc"), selectSql, new ResultSetHandler<Map<String, Object>>() {
                @Override
                public Map<String, Object> handle(ResultSet resultSet) throws Exception {
                    while (resultSet.next()) {
                        Long id = resultSet.getLong("fid");
                        String templatetype = resultSet.getString("ftemplatetype");
                        String taxsystem = resultSet.getString("ftaxsystem");
                        String taxtype = resultSet.getString("ftaxtype");
                        String cellnumber = resultSet.getString("fcellnumber");
                        String value = resultSet.getString("fvalue");
                        // Picks the enum entry that matches this draft's template type, tax system
                        // and tax type.
                        GtcpDeclarePayRefundEnum declarePayRefundEnum = GtcpDeclarePayRefundEnum.getGtcpDeclarePayEnumByMultiCondition(templatetype, taxsystem, taxtype);

                        // The SQL filter uses cells from all entries combined, so this check keeps
                        // only cells that belong to the matched entry. Rows with no matching entry
                        // are skipped.
                        if (null != declarePayRefundEnum
                                && declarePayRefundEnum.getRowColumn().contains(cellnumber)) {
                            // Groups amounts by draft id, with empty values counted as zero. A
                            // non-numeric value throws here, and the exception is caught below
                            // before any insert runs.
                            if (map.containsKey(id)) {
                                // 空值按0处理
                                map.get(id).add(StringUtil.isNotEmpty(value) ? new BigDecimal(value) : BigDecimal.ZERO);
                            } else {
                                List<BigDecimal> list = new ArrayList<>();
                                list.add(StringUtil.isNotEmpty(value) ? new BigDecimal(value) : BigDecimal.ZERO);
                                map.put(id, list);
                            }
                        }
                    }
                    // The return value is unused, because the rows reach the insert step through
                    // map.
                    return null;
                }
            });
            if (ObjectUtils.isNotEmpty(map)) {
                for (Map.Entry<Long, List<BigDecimal>> entry : map.entrySet()) {
                    //判断内置的缴退行列号有有值的标志位
                    BigDecimal lastBigDecimal = BigDecimal.ZERO;
                    boolean isAllZero = true;
                    for (BigDecimal amount : entry.getValue()) {
                        if (BigDecimal.ZERO.compareTo(amount) != 0) {
                            lastBigDecimal = lastBigDecimal.add(amount);
                            isAllZero = false;
                        }
                    }
                    // Each row gets a newly generated entry id, the draft id as fid, sequence 1,
                    // status editing, null dates, and the summed amount as fbqybtse.
                    params.add(new Object[]{
                            DBUtils.getLongId("gtcp_declare_payrefund"),
                            entry.getKey(),
                            1,
                            "editing",
                            null,
                            isAllZero ? "nopayrefund" : "unpayrefund",
                            null,
                            lastBigDecimal
                    });
                }
                // All rows go in one batch after the whole query has finished.
                DB.executeBatch(DBRoute.of("taxc"), insertSql, params);
            }
            logger.info("升级税金缴退单 总体耗时：" + (System.currentTimeMillis() - start));
        } catch (Throwable t) {
            logger.info("升级税金缴退单 异常报错" + t.getMessage());
            // This message has no "success" marker, so beforeExecuteSqlWithResult reports a
            // failure and logs it.
            return "TaxGtcpDeclareDraftUpgradeServiceImpl update error" + t.getMessage();
        }
        // The count is the number of drafts that received a row.
        return String.format("GtcpDeclareData success update：%s", params.size());
    }
}
