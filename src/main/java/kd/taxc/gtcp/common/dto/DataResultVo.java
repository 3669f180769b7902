/*
 * Result wrapper for service calls holding a success flag, a message and optional data. The
 * constructor is private, so instances come only from the static factories.
 */
package kd.taxc.gtcp.common.dto;

public class DataResultVo {

    private Boolean success;
    private String message;
    private Object data;

    private DataResultVo(Boolean success, String message, Object data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    /**
     * A success without data; checkRequestParam uses it with the text 200 as its message.
     */
    public static DataResultVo success(String message) {
        return success(message, null);
    }

    public static DataResultVo success(String message, Object data) {
        return new DataResultVo(true, message, data);
    }

    /**
     * Failures carry only the message; their data is always null.
     */
    public static DataResultVo fail(String message) {
        return new DataResultVo(false, message, null);
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
