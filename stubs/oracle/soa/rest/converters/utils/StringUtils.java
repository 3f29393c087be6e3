// Stand-in for the host SDK type StringUtils: emptiness checks used by the converter and parser (the SDK can't be had here).
package oracle.soa.rest.converters.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** True when the value is there and its text is not blank. */
    public static boolean checkNotNull(Object value) {
        return value != null && !value.toString().trim().isEmpty();
    }

    public static boolean checkNull(String value) {
        return !checkNotNull(value);
    }
}
