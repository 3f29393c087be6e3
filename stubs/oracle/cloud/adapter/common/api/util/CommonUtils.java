// Stand-in for the host SDK type CommonUtils: the null-or-blank test the adapter calls.
package oracle.cloud.adapter.common.api.util;

public class CommonUtils {
    public static boolean isNull(String value) {
        return value == null || value.trim().isEmpty();
    }
}
