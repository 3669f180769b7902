// Stand-in for the tax base module's engine response.
package kd.taxc.bdtaxr.common.vo;

public class EngineResponse {

    private final boolean success;
    private final String message;
    private final Object data;
    private final String code;

    private EngineResponse(boolean success, String message, Object data, String code) {
        this.success = success;
        this.message = message;
        this.data = data;
        this.code = code;
    }

    public static EngineResponse success(String message, Object data) {
        return new EngineResponse(true, message, data, null);
    }

    public static EngineResponse fail(String message, Object data) {
        return new EngineResponse(false, message, data, null);
    }

    public static EngineResponse failByMsgCode(String message, String code) {
        return new EngineResponse(false, message, null, code);
    }
}
