// Stand-in for the host platform's upgrade service extension point.
package kd.bos.service.upgrade;

public interface IUpgradeService {

    UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName);
}
