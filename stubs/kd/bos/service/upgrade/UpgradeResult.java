// Stand-in for the host platform's upgrade result.
package kd.bos.service.upgrade;

public class UpgradeResult {

    private boolean success;
    private String log;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
