// Stand-in for the host SDK type SchemaUtil: names the namespace that a schema without a target
// namespace is given (the SDK can't be had here).
package oracle.tip.tools.ide.adapters.cloud.impl.generation.wsdl;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

public final class SchemaUtil {
    private SchemaUtil() {
    }

    /** The suffix for a message part, e.g. "/response" gives "/response/types". */
    public static String getSurrogateNamespaceSuffix(AdapterPluginContext context, String part) {
        return part + "/types";
    }
}
