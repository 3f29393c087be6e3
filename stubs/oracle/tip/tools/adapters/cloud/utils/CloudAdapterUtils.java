// Stand-in for the host SDK type CloudAdapterUtils: the wizard's locale, which the binding base class records.
package oracle.tip.tools.adapters.cloud.utils;

import java.util.Locale;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

public final class CloudAdapterUtils {
    public static final String LOCALE = "UILocale";

    private CloudAdapterUtils() {
    }

    public static Locale getLocale(AdapterPluginContext context) {
        Object locale = context.getContextObject(LOCALE);
        return locale instanceof Locale ? (Locale)locale : Locale.getDefault();
    }
}
