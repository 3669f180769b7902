/*
 * Runs one draft (底稿) generation request from start to finish and returns the outcome as a JSON
 * EngineResponse string. doGenerate takes a distributed lock keyed by org, tax system, tax
 * category and request type. It then calls, in order, checkRequestParam, initData, createCustomMap
 * and saveDraftData. initData copies request values into the DeclareRequestModel and stores the
 * template-specific DeclareReportService in an instance field. saveDraftData passes the filled
 * model, as JSON, to MultiDeclareReportDataServiceHelper.create. A GtcpBatchService picked by
 * category and template type may validate the request, add data and post-process at each step, and
 * each step is skipped when no handler is found.
 */
package kd.taxc.gtcp.mservice.draft.generate.engine;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dlock.DLock;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.taxc.bdtaxr.common.declare.model.request.DeclareRequestModel;
import kd.taxc.bdtaxr.common.dto.TaxResult;
import kd.taxc.bdtaxr.common.enums.MultiTableEnum;
import kd.taxc.bdtaxr.common.helper.tpo.declare.MultiDeclareReportDataServiceHelper;
import kd.taxc.bdtaxr.common.taxdeclare.extensionpoint.declarereport.DeclareReportFactory;
import kd.taxc.bdtaxr.common.taxdeclare.extensionpoint.declarereport.service.DeclareReportService;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.bdtaxr.common.vo.EngineResponse;
import kd.taxc.bdtaxr.formplugin.pluginService.taxdeclare.TaxDeclarePluginService;
import kd.taxc.gtcp.common.dto.DataResultVo;
import kd.taxc.gtcp.common.dto.DraftRequestVo;
import kd.taxc.gtcp.mservice.api.GtcpBatchService;
import kd.taxc.gtcp.mservice.draft.generate.strategy.GtcpBatchServiceFactory;

import org.apache.commons.lang3.ObjectUtils;

public class GtcpEngineService {
    private static Log logger = LogFactory.getLog(GtcpEngineService.class);
    /**
     * Assigned in initData from the template type and read there to fill in the model id, so it
     * reflects the most recent initData call on this instance.
     */
    private DeclareReportService declareReportService;

    /**
     * 底稿生成主流程
     *
     * @param declareRequest 申报请求参数
     * @param requestVo      请求参数
     * @return 底稿生成结果
     */
    public String doGenerate(DeclareRequestModel declareRequest, DraftRequestVo requestVo) {
        logger.info("GtcpEngineService start doGenerate");
        // 防重处理
        DLock lock = DLock.create("GtcpEngineService_BATCH_LOCK_"
                + requestVo.getOrgId() + requestVo.getTaxationsys() + requestVo.getTaxcatetory() + requestVo.getRequestType());
        try {
            // Waits up to 60 seconds for a running twin request to finish before rejecting this
            // one.
            if (!lock.tryLock(60000L)) {
                return SerializationUtils.toJsonString(EngineResponse.fail(ResManager.loadKDString("任务生成失败，已存在相同任务正在执行。", "GtcpEngineService_0", "taxc-gtcp-mservice", new Object[0]), null));
            }
            // 获取申报表生成处理类
            GtcpBatchService batchService = GtcpBatchServiceFactory.createHandler(requestVo.getCategory(), requestVo.getTemplateType());
            // 校验参数
            DataResultVo vo = checkRequestParam(requestVo, batchService);
            if (!vo.getSuccess()) {
                // On a validation failure the response data carries the raw requested period
                // dates, because initData has not formatted them yet.
                Map<String, Object> resultMap = new HashMap<>(2);
                resultMap.put("skssqq", requestVo.getSkssqq());
                resultMap.put("skssqz", requestVo.getSkssqz());
                return SerializationUtils.toJsonString(EngineResponse.fail(vo.getMessage(), resultMap));
            }
            logger.info("GtcpEngineService checkRequestParam finish");
            DataResultVo initData = initData(declareRequest, requestVo, batchService);
            // A KDBizException from createCustomMap or saveDraftData is answered as a normal
            // failure carrying the org and period data. Any other exception, including one from
            // initData, reaches the outer catch and is reported with code "500".
            try {
                if (!initData.getSuccess()) {
                    return SerializationUtils.toJsonString(EngineResponse.fail(initData.getMessage(), initData.getData()));
                }
                this.createCustomMap(declareRequest);
                return this.saveDraftData(declareRequest, initData, batchService);
            } catch (KDBizException exception) {
                return SerializationUtils.toJsonString(EngineResponse.fail(exception.getMessage(), initData.getData()));
            }
        } catch (Exception e) {
            logger.error(e);
            return SerializationUtils.toJsonString(EngineResponse.failByMsgCode(String.format(ResManager.loadKDString("任务执行失败，失败原因：%1$s。", "GtcpEngineService_1", "taxc-gtcp-mservice", new Object[0]), e.getMessage()), "500"));
        } finally {
            lock.unlock();
        }
    }

    /**
     * 校验参数
     *
     * @param requestVo    请求参数
     * @param batchService 申报表生成处理类
     * @return 处理结果
     */
    protected DataResultVo checkRequestParam(DraftRequestVo requestVo, GtcpBatchService batchService) {
        // A null handler means this category and template need no extra checks, so the request
        // passes.
        if (ObjectUtils.isNotEmpty(batchService)) {
            return batchService.checkRequestParam(requestVo);
        }
        return DataResultVo.success("200");
    }

    /**
     * 基础数据及参数初始化
     *
     * @param declareRequest 引擎请求参数
     * @param requestVo      申报请求参数
     * @param batchService   申报表处理类
     * @return 处理结果
     */
    protected DataResultVo initData(DeclareRequestModel declareRequest, DraftRequestVo requestVo, GtcpBatchService batchService) {
        logger.info("GtcpEngineService initData start");
        String orgId = requestVo.getOrgId();
        String startDate = DateUtils.format(requestVo.getSkssqq());
        String endDate = DateUtils.format(requestVo.getSkssqz());
        // 基础信息初始化
        declareRequest.setOrgId(Long.valueOf(orgId));
        declareRequest.setSkssqq(startDate);
        declareRequest.setSkssqz(endDate);
        declareRequest.setTaxationsys(requestVo.getTaxationsys());
        declareRequest.setRefresh(true);
        declareRequest.setCustomEvent("add");
        declareRequest.setOperation("edit");
        declareRequest.setTemplateType(getTemplateType(requestVo, batchService));
        // 基础数据ID生成
        declareRequest.setId(TaxDeclarePluginService.generateSBBId(getMainTable()));

        // 构造扩展参数
        if (ObjectUtils.isEmpty(declareRequest.getExtendParams())) {
            declareRequest.setExtendParams(new HashMap<>());
        }
        declareRequest.getExtendParams().put("taxtype", requestVo.getTaxcatetory());
        declareRequest.getExtendParams().put("templateid", requestVo.getTemplateId());
        declareRequest.getExtendParams().put("taxationsys", requestVo.getTaxationsys().toString());
        declareRequest.getExtendParams().put("draftpurpose", requestVo.getRequestType());
        declareRequest.getExtendParams().put("taxcategory", requestVo.getTaxcatetory());
        // This taxareagroup entry holds the tax category value. The putAll below replaces it,
        // along with taxtype and draftpurpose, with the businessMap strings; for example
        // taxareagroup ends up as requestVo.getTaxareagroup().toString().
        declareRequest.getExtendParams().put("taxareagroup", requestVo.getTaxcatetory());
        // 构造主表参数
        Map<String, String> businessMap = new HashMap<>(12);
        // The bill number is taken from the incoming model as is, because nothing earlier in this
        // method sets it.
        businessMap.put("billno", declareRequest.getBillNo());
        businessMap.put("taxsystem", declareRequest.getTaxationsys().toString());
        businessMap.put("billstatus", "A");
        businessMap.put("createtime", DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        businessMap.put("taxtype", requestVo.getTaxcatetory().toString());
        businessMap.put("draftpurpose", requestVo.getRequestType());
        businessMap.put("taxareagroup", requestVo.getTaxareagroup().toString());
        // 设置businessMap以及extendparams参数
        if (ObjectUtils.isNotEmpty(declareRequest.getBusinessMap())) {
            declareRequest.getBusinessMap().putAll(businessMap);
        } else {
            declareRequest.setBusinessMap(businessMap);
        }
        declareRequest.getExtendParams().putAll(businessMap);
        // The model id is set only when a report handler exists for the template type; otherwise
        // whatever model id the request already held is kept.
        declareReportService = DeclareReportFactory.createHandler(requestVo.getTemplateType());
        if (ObjectUtils.isNotEmpty(declareReportService)) {
            declareRequest.setModelId(declareReportService.getModleId());
        }
        if (ObjectUtils.isNotEmpty(batchService)) {
            // The batch handler runs last, so its changes to the model override the defaults set
            // above.
            batchService.initData(declareRequest, requestVo);
        }
        // This org and formatted period map becomes the data attached to every later success or
        // failure response.
        Map<String, Object> result = new HashMap<>(16);
        result.put("org", orgId);
        result.put("skssqq", startDate);
        result.put("skssqz", endDate);
        logger.info("GtcpEngineService initData finish");
        return DataResultVo.success("create data success", result);
    }

    /**
     * An empty hook that runs after initData succeeds and before the draft is saved, so a subclass
     * can add entries to the model.
     */
    protected void createCustomMap(DeclareRequestModel declareRequest) {
    }

    /**
     * 调用底稿生成方法，保存数据
     *
     * @param declareRequest 申报请求参数
     * @param initData       设置参数
     * @param batchService   申报表处理类
     * @return 生成结果
     */
    protected String saveDraftData(DeclareRequestModel declareRequest, DataResultVo initData, GtcpBatchService batchService) {
        logger.info("GtcpEngineService doGenerate start MultiDeclareDataServiceHelper.create");
        // The whole model, including the extend params and business map built in initData, is
        // serialized to JSON for the multi-table create call.
        TaxResult<Map> taxResult = MultiDeclareReportDataServiceHelper.create(SerializationUtils.toJsonString(declareRequest));
        logger.info("GtcpEngineService doGenerate start MultiDeclareDataServiceHelper.create finish");
        // The result counts as a failure when it is null, is not successful, or carries empty
        // data. The message is read only when a result exists.
        if (!ObjectUtils.isNotEmpty(taxResult) || !taxResult.isSuccess() || !ObjectUtils.isNotEmpty(taxResult.getData())) {
            return SerializationUtils.toJsonString(EngineResponse.fail(ObjectUtils.isNotEmpty(taxResult) ? taxResult.getMessage() : null, initData.getData()));
        }
        // 底稿数据生成流程, 数据生成后的处理流程
        if (ObjectUtils.isNotEmpty(batchService)) {
            // Post-processing by the handler happens only after the draft rows were created
            // successfully.
            batchService.saveDraftData(declareRequest, initData);
        }
        return SerializationUtils.toJsonString(EngineResponse.success(
                String.format(ResManager.loadKDString("底稿“%1$s”生成成功。", "GtcpEngineService_2", "taxc-gtcp-mservice", new Object[0]),
                        declareRequest.getBillNo()), initData.getData()));
    }

    /**
     * A non-empty template type from the batch handler takes precedence over the one in the
     * request.
     */
    public String getTemplateType(DraftRequestVo requestVo, GtcpBatchService batchService) {
        if (ObjectUtils.isNotEmpty(batchService) && ObjectUtils.isNotEmpty(batchService.getTemplateType(requestVo))) {
            return batchService.getTemplateType(requestVo);
        }
        return requestVo.getTemplateType();
    }

    /**
     * Returns the declare main table of TSD001. It is public and not final, so subclasses can
     * point id generation at another table.
     */
    public String getMainTable() {
        return MultiTableEnum.TSD001.getDeclareMainTable();
    }

}
