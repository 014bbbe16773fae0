package common.logger;

/**
 * Short form of Logger for debug output.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
