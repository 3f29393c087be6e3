// Stand-in for the host SDK type MediaTypeUtil: tells XML and JSON media types apart (the SDK can't be had here).
package oracle.tip.tools.ide.adapters.cloud.impl.util.rest;

public final class MediaTypeUtil {
    private MediaTypeUtil() {
    }

    /** application/xml, text/xml or any type/x+xml; parameters are ignored. */
    public static boolean isXmlSubType(String mediaType) {
        return hasSubType(mediaType, "xml");
    }

    /** application/json or any type/x+json; parameters are ignored. */
    public static boolean isJsonSubType(String mediaType) {
        return hasSubType(mediaType, "json");
    }

    private static boolean hasSubType(String mediaType, String suffix) {
        if (mediaType == null || mediaType.indexOf('/') < 0) {
            return false;
        }
        String sub = mediaType.split(";")[0].trim().toLowerCase();
        sub = sub.substring(sub.indexOf('/') + 1);
        return sub.equals(suffix) || sub.endsWith("+" + suffix);
    }
}
