// Stand-in for the host platform's resource texts: the given text, in the one language it is written in.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String description, String resourceId, String systemType, Object... args) {
        return description;
    }
}
