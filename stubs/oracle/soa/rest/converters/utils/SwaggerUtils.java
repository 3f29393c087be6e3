// Stand-in for the host SDK type SwaggerUtils: the base URL of a Swagger document (the SDK can't be had here).
package oracle.soa.rest.converters.utils;

import io.swagger.models.Scheme;
import io.swagger.models.Swagger;

public final class SwaggerUtils {
    private SwaggerUtils() {
    }

    /** Scheme (the first listed, else http), host and base path; the base path alone when there is no host. */
    public static String basePath(Swagger swagger) {
        String base = swagger.getBasePath() == null ? "" : swagger.getBasePath();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (swagger.getHost() == null || swagger.getHost().isEmpty()) {
            return base;
        }
        Scheme scheme = swagger.getSchemes() == null || swagger.getSchemes().isEmpty() ? Scheme.HTTP : swagger.getSchemes().get(0);
        return scheme.toValue() + "://" + swagger.getHost() + base;
    }
}
