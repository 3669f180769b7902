/*
 * Integration tests that call the gtcp services through ServiceFactory against a database filled
 * by raw SQL. Each test starts from emptied tables, inserts rows, calls a service and compares
 * result strings. Helpers run SQL, query entities sorted by their first field, (de)serialize
 * requests as JSON and read the data entry of result maps. The assertions therefore depend on
 * exact string forms, such as map and list toString output.
 */
package kd.taxc.gtcp;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.dlock.DLock;
import kd.bos.orm.query.QFilter;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.bdtaxr.common.declare.model.request.DeclareRequestModel;
import kd.taxc.gtcp.common.dto.DraftRequestVo;
import kd.taxc.gtcp.mservice.declarereport.GtcpDeclareReportEditService;
import kd.taxc.gtcp.mservice.draft.generate.GtcpDeclareReportServiceImpl;
import kd.taxc.gtcp.servicehelper.ServiceFactory;

class GtcpServiceTest {

    /**
     * Shared edit service; its methods return maps whose data entry the data helper reads.
     */
    private static final GtcpDeclareReportEditService EDIT = ServiceFactory.getService(GtcpDeclareReportEditService.class);
    /**
     * Five drafts of org 100: D1, D2 and D4 belong to model 1001 and Overseas_CIT, with D4 a
     * single month of purpose jt; D3 and D5 are Overseas_VAT. The detail rows hold cell values for
     * drafts 1 to 5.
     */
    private static final String DRAFTS = "insert into t_tpo_declare_main_tsd (fid, fbillno, forg, fmodelid, ftemplatetype, ftaxsystem, ftaxtype, fdraftpurpose,"
            + " fskssqq, fskssqz) values (1, 'D1', 100, 1001, 'Overseas_CIT', 2, 10, 'nssb', '2026-01-01', '2026-03-31'),"
            + " (2, 'D2', 100, 1001, 'Overseas_CIT', 2, 10, 'nssb', '2026-04-01', '2026-06-30'), (3, 'D3', 100, 1002, 'Overseas_VAT', 2, 20, 'nssb', '2026-07-01',"
            + " '2026-09-30'), (4, 'D4', 100, 1001, 'Overseas_CIT', 2, 10, 'jt', '2026-08-01', '2026-08-31'), (5, 'D5', 100, 1002, 'Overseas_VAT', 2, 20, 'nssb',"
            + " '2026-04-02', '2026-06-30'); insert into t_tpo_declare_detail_tsd values (1, 'OCIT#1', '100'), (1, 'OCIT#2', '-30'), (1, 'OCIT#3', '0'),"
            + " (2, 'OCIT#1', '50'), (2, 'OCIT#2', '-50'), (3, 'OVAT#1', '0'), (3, 'OVAT#2', null), (4, 'OCIT#1', '9'), (5, 'OCIT#1', '9')";

    @BeforeEach
    void clean() {
        // Emptying every table first keeps the ids and row counts asserted below independent of
        // test order.
        sql("delete from t_tpo_declare_main_tsd; delete from t_tpo_declare_detail_tsd; delete from t_gtcp_declare_payrefund;"
                + " delete from t_gtcp_taxorg; delete from t_gtcp_provisionplan; delete from t_gtcp_versiontype");
    }

    @Test
    void upgradeAddsPayRefundRowsByTheAmountRuleOnce() {
        sql(DRAFTS);
        IUpgradeService upgrade = (IUpgradeService) ServiceFactory.getService("TaxGtcpDeclareDraftUpgradeServiceImpl");
        assertEquals("{\"success\":true,\"log\":\"GtcpDeclareData success update：3\"}", upgrade(upgrade));
        // Expected amounts follow the cells: draft 1 gives 100 - 30 + 0 = 70.00 and draft 2 gives
        // 50 - 50 = 0.00, both unpayrefund. Draft 3 gets nopayrefund. Drafts 4 and 5 get no row.
        assertEquals("[{id=1, payrefundstatus=unpayrefund, bqybtse=70.00}, {id=2, payrefundstatus=unpayrefund, bqybtse=0.00},"
                + " {id=3, payrefundstatus=nopayrefund, bqybtse=0.00}]", rows("gtcp_declare_payrefund", "id,payrefundstatus,bqybtse"));
        // A second run updates nothing, so drafts that already have a row are expected to be
        // skipped.
        assertTrue(upgrade(upgrade).endsWith("update：0\"}"));
        // Points the DB stub at an empty in-memory database with no schema, where the upgrade
        // should report failure with an empty log. The finally block restores the default URL so
        // later tests see the schema.
        System.setProperty("db.url", "jdbc:h2:mem:empty");
        try {
            assertEquals("{\"success\":false,\"log\":\"\"}", upgrade(upgrade));
        } finally {
            System.clearProperty("db.url");
        }
    }

    @Test
    void generateDraftWritesDraftAndPayRefundThenRefusesTheOverlapUnlessNoStrategy() {
        // The first generation for 2026-07-01 to 2026-09-30 succeeds and writes GD-1.
        assertTrue(generate("GD-1", "declare", "Overseas_CIT").startsWith("{\"success\":true,\"message\":\"底稿“GD-1”生成成功。\""));
        // Same org, purpose and period as GD-1, so the declare strategy's overlap check fails; the
        // data still echoes the period.
        assertTrue(generate("GD-2", "declare", "Overseas_CIT").contains("false,\"message\":\"所选期间已存在底稿：GD-1。\",\"data\":{\"skssqz\":\"2026-09-30\",\"skssqq\":\"2026-07-01\"}"));
        // Category accrual gets no strategy from the factory, so no overlap check runs and it
        // succeeds even though it overlaps GD-1.
        assertTrue(generate("GD-3", "accrual", "Other").startsWith("{\"success\":true"));
        // GD-3 is stored without a model id, and only the declare strategy writes a payrefund row.
        assertEquals("[{billno=GD-1, modelid=1001}, {billno=GD-3, modelid=null}]", rows("tpo_declare_main_tsd", "billno,modelid"));
        assertEquals("[{payrefundstatus=nopayrefund, declarestatus=editing}]", rows("gtcp_declare_payrefund", "payrefundstatus,declarestatus"));
    }

    @Test
    void generateDraftFailsWhileTheSameTaskHoldsTheLock() throws InterruptedException {
        // Holds the lock under the key the generate call below is expected to use; tryLock(0)
        // takes it without waiting.
        DLock lock = DLock.create("GtcpEngineService_BATCH_LOCK_100210nssb");
        lock.tryLock(0);
        try {
            assertTrue(generate("GD-4", "declare", "Overseas_CIT").contains("已存在相同任务正在执行"));
        } finally {
            lock.unlock();
        }
        // While the lock was held, the call wrote no draft.
        assertEquals("[]", rows("tpo_declare_main_tsd", "id"));
    }

    @Test
    void taxOrgQueriesReadValidRows() {
        // Columns are id, org, taxation system, tax type, area, tax limit, year start and enable.
        // Row 4 is disabled, so org 200 never appears.
        sql("insert into t_gtcp_taxorg values (1, 100, 2, 10, 5, 'quarter', '', '1'), (2, 100, 1, 20, 6, 'month', '', '1'),"
                + " (3, 100, 2, 30, 7, 'year', '', '1'), (4, 200, 2, 40, 8, 'year', '', '0'), (5, 300, 2, 10, 5, 'month', '', '1')");
        assertEquals("[1, 3]", ids(data(EDIT.queryTaxcMainByOrgIds(100L, 1L, false))));
        assertEquals("[2]", ids(data(EDIT.queryTaxcMainByOrgIds(100L, 1L, true))));
        assertEquals("[10, 30]", data(EDIT.queryHwsCategoryByOrgId(100L, 2L)).toString());
        assertEquals("[7]", data(EDIT.queryHwsTaxAreaByOrgId(100L, 2L, 30L)).toString());
        assertEquals("quarter", data(EDIT.queryHwsTaxlimit(100L, 2L, 10L, 5L)));
        // Orgs 100 and 300 have enabled rows; org 200 has only a disabled one.
        assertEquals("[100, 300]", data(EDIT.queryValidTaxOrg()).toString());
    }

    @Test
    void periodsFollowTheTaxLimitAndYearStart() {
        // Year start is set to tomorrow's month-day, so this year's date lies after today and last
        // year's date is expected.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        sql("insert into t_gtcp_taxorg values (1, 100, 2, 10, 5, 'month', '" + tomorrow.toString().substring(5) + "', '1')");
        // With a monthly limit, the default period is the whole previous month.
        assertEquals("{skssqz=" + month.plusMonths(1).minusDays(1) + ", skssqq=" + month + "}", data(EDIT.queryDefaultTaxPeriod(100L, 2L, 10L)).toString());
        assertEquals(tomorrow.minusYears(1).toString(), data(EDIT.getTaxYearStartDate(100L, 2L, 10L)));
        assertEquals("{skssqz=2026-06-30, skssqq=2026-04-01}", data(EDIT.provisionPeriod(day("2026-05-17"), "quarter")).toString());
        assertEquals("{skssqz=2026-12-31, skssqq=2026-01-01}", data(EDIT.provisionPeriod(day("2026-05-17"), "year")).toString());
        // halfyear is not month, quarter or year, so the result is null.
        assertNull(data(EDIT.provisionPeriod(day("2026-05-17"), "halfyear")));
    }

    @Test
    void provisionPlansOverlappingThePeriod() {
        // Plans 1 and 2 split 2026 for area 5; plan 3 covers all of 2026 for area 6.
        sql("insert into t_gtcp_provisionplan values (1, 100, 2, 10, 5, '', '2026-01-01', '2026-06-30'),"
                + " (2, 100, 2, 10, 5, '', '2026-07-01', '2026-12-31'), (3, 100, 2, 10, 6, '', '2026-01-01', '2026-12-31')");
        // Only plan 2 overlaps July to September in area 5; plan 3 is excluded by its area.
        assertEquals("[2]", ids(data(EDIT.queryAllJtPlanBySharePlan(100L, 2L, 10L, 5L, day("2026-07-01"), day("2026-09-30")))));
    }

    @Test
    void declareReportsAndTheirCells() {
        sql(DRAFTS);
        assertEquals(2L, data(EDIT.getDeclareReportDataId(1001L, "Overseas_CIT", 100L, day("2026-04-01"), day("2026-06-30"), null)));
        // Without a purpose filter, the nearest earlier end belongs to draft 4 (2026-08-31,
        // purpose jt). Filtering on nssb falls back to draft 2.
        assertEquals(4L, data(EDIT.getNearCurPeriodDeclareReportDataId(1001L, "Overseas_CIT", 100L, day("2026-09-01"), null)));
        assertEquals(2L, data(EDIT.getNearCurPeriodDeclareReportDataId(1001L, "Overseas_CIT", 100L, day("2026-09-01"), new QFilter("draftpurpose", "=", "nssb"))));
        // The unknown key X is absent from the map rather than mapped to null.
        assertEquals("{OCIT#1=100}", data(EDIT.getDeclareCellValue(1001L, 1L, Arrays.asList("OCIT#1", "X"))).toString());
    }

    @Test
    void draftsOverlappingThePeriod() {
        sql(DRAFTS);
        // D1 ends on 2026-03-31 and D2 starts on 2026-04-01, so both touch the range; D5 starts on
        // 2026-04-02 and D3 and D4 lie later, so none of them match.
        assertEquals("[D1, D2]", data(EDIT.getDateIntersectionTscNumber(100L, "nssb", "2026-03-31", "2026-04-01", null)).toString());
    }

    @Test
    void defaultVersionTypeIsTheFirstOrZero() {
        // Rows are (id, tax category). The lowest id, 3, is expected, and a category with no rows
        // gives 0.
        sql("insert into t_gtcp_versiontype values (7, 10), (3, 10)");
        assertEquals(3L, data(EDIT.getDefaultVersionTypeIdByTaxType(10L)));
        assertEquals(0L, data(EDIT.getDefaultVersionTypeIdByTaxType(20L)));
    }

    @Test
    void unknownServiceNameFailsWithItsName() {
        assertEquals("NoService对应的服务实现在local: taxc未找到。", assertThrows(RuntimeException.class, () -> ServiceFactory.getService("NoService")).getMessage());
    }

    private static String upgrade(IUpgradeService upgrade) {
        // Calls the upgrade hook with fixed arguments and serializes its result to JSON for string
        // comparison.
        return SerializationUtils.toJsonString(upgrade.beforeExecuteSqlWithResult("1", "1", "taxc", null));
    }

    private static String generate(String billNo, String category, String templateType) {
        GtcpDeclareReportServiceImpl service = (GtcpDeclareReportServiceImpl) ServiceFactory.getService("DraftService");
        // Every request uses org 100, system 2, category 10, area group 5, purpose nssb and the
        // third quarter of 2026; only the bill number, category and template type vary.
        return service.generateDraft(SerializationUtils.fromJsonString("{\"billNo\":\"" + billNo + "\"}", DeclareRequestModel.class),
                SerializationUtils.fromJsonString("{\"orgId\":\"100\",\"taxationsys\":2,\"taxcatetory\":10,\"taxareagroup\":5,\"requestType\":\"nssb\",\"category\":\""
                        + category + "\",\"templateType\":\"" + templateType + "\",\"skssqq\":\"2026-07-01\",\"skssqz\":\"2026-09-30\"}", DraftRequestVo.class));
    }

    private static void sql(String statements) {
        DB.execute(DBRoute.of("taxc"), statements, new Object[0]);
    }

    private static String rows(String entity, String fields) {
        // Sorted by the first listed field so the printed order is stable.
        return QueryServiceHelper.query(entity, fields, new QFilter[0], fields.split(",")[0]).toString();
    }

    private static String ids(Object rows) {
        return ((DynamicObjectCollection) rows).stream().map(row -> row.get("id")).collect(Collectors.toList()).toString();
    }

    private static Date day(String date) {
        // A java.sql.Date at local midnight of the given day.
        return java.sql.Date.valueOf(date);
    }

    private static Object data(Map<String, Object> result) {
        return result.get("data");
    }
}
