// Stand-in for the platform's kd.bos.servicehelper.TimeServiceHelper: the current time.
package kd.bos.servicehelper;

import java.util.Date;

public class TimeServiceHelper {

    public static Date now() {
        return new Date();
    }
}
