// Stand-in for the platform's kd.bos.dataentity.resource.ResManager: gives each text as written.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object[] args) {
        return text;
    }
}
