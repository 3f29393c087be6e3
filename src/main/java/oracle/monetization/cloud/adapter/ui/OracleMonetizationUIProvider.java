package oracle.monetization.cloud.adapter.ui;

import java.util.Locale;

import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterText;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterException;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterUIProvider;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterUIBinding;

/**
 * OracleMonetization Adapter 3rd Party Plugin Entry Point
 *
 */
public class OracleMonetizationUIProvider extends CloudAdapterUIProvider {

    public OracleMonetizationUIProvider() {
        super();
    }

    /**
     * 3rd Party Entry Point to Build the UI-Plugin Component
     *
     * @param cloudAdapterFilter CloudAdapterFilter
     * @param locale
     * @return OracleMonetizationCloudUIBinding
     * @throws CloudAdapterException
     */
    public ICloudAdapterUIBinding getCloudAdapterUIBinding(CloudAdapterFilter cloudAdapterFilter, Locale locale) throws CloudAdapterException {
        // Each call builds a new binding, which reads the filter and context again in its
        // constructor.
        return new OracleMonetizationCloudUIBinding(cloudAdapterFilter, locale);
    }

    /**
     * Get the Adapter Localized Adaptertype
     *
     * @param locale Adapter Localization
     * @return String Adapter Type
     */
    public String getLocalizedAdapterType(Locale locale) {
        // The type text comes from the bundle of the given locale.
        return OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.ADAPTER_TYPE);
    }

}
