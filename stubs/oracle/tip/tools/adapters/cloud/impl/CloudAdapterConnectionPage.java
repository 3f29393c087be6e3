// Stand-in for the host SDK type CloudAdapterConnectionPage: a plain page showing the connection's properties.
package oracle.tip.tools.adapters.cloud.impl;

import java.util.LinkedList;
import java.util.Properties;
import java.util.TreeSet;

import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.UIFactory;

public class CloudAdapterConnectionPage extends AbstractCloudAdapterPage {
    public CloudAdapterConnectionPage(AdapterPluginContext adapterPluginContext) {
        super(adapterPluginContext);
    }

    public String getPageId() {
        return "connection";
    }

    public String getPageTitle() {
        return "Connection";
    }

    /** One read-only field per connection property, by name. */
    public LinkedList<EditField> getPageEditFields() {
        LinkedList<EditField> fields = new LinkedList<EditField>();
        CloudConnection connection = (CloudConnection)adapterPluginContext.getContextObject("CA_UI_connection");
        if (connection != null) {
            Properties props = connection.getConnectionProperties();
            for (String name : new TreeSet<String>(props.stringPropertyNames())) {
                fields.add(UIFactory.createEditField(name, name, null, UIFactory.createTextBox(props.getProperty(name), true)));
            }
        }
        return fields;
    }
}
