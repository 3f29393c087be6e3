// Stand-in for the host SDK type CloudAdapterWelcomePage: the endpoint's name and description, which the host keeps.
package oracle.tip.tools.adapters.cloud.impl;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import oracle.tip.tools.adapters.cloud.api.CloudAdapterPageState;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.UIFactory;
import oracle.tip.tools.presentation.uiobjects.sdk.UIObject;

public abstract class CloudAdapterWelcomePage extends AbstractCloudAdapterPage {
    public CloudAdapterWelcomePage(AdapterPluginContext adapterPluginContext) {
        super(adapterPluginContext);
    }

    public String getPageId() {
        return "welcome";
    }

    /** The endpoint's name (the reference binding name) and its description. */
    public LinkedList<EditField> getPageEditFields() {
        LinkedList<EditField> fields = new LinkedList<EditField>();
        fields.add(UIFactory.createEditField("name", "Endpoint name", null,
                                             UIFactory.createTextBox(adapterPluginContext.getReferenceBindingName(), false)));
        fields.add(UIFactory.createEditField("description", "Description", null,
                                             UIFactory.createTextArea((String)adapterPluginContext.getContextObject("cloudAdapterDescriptionArtifact"), 59, 1, false)));
        return fields;
    }

    public CloudAdapterPageState updateBackEndModel(LinkedHashMap<String, ICloudAdapterPage> wizardPages,
                                                    LinkedList<EditField> currentPageFields) {
        Map<String, UIObject> map = EditField.getObjectMap(currentPageFields.toArray(new EditField[0]));
        String name = UIFactory.getStringValue(map, "name");
        if (name != null && name.trim().length() > 0) {
            adapterPluginContext.setReferenceBindingName(name.trim());
        }
        adapterPluginContext.setContextObject("cloudAdapterDescriptionArtifact", UIFactory.getStringValue(map, "description"));
        return super.updateBackEndModel(wizardPages, currentPageFields);
    }
}
