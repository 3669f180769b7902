// Stand-in for the host platform's instance settings: system properties app.name and cluster.name.
package kd.bos.instance;

public class Instance {

    public static String getAppName() {
        return System.getProperty("app.name", "taxc");
    }

    public static String getClusterName() {
        return System.getProperty("cluster.name", "local");
    }
}
