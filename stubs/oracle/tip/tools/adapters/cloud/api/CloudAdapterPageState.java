// Stand-in for the host SDK type CloudAdapterPageState: a page's answer to the host after the user changed it.
package oracle.tip.tools.adapters.cloud.api;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import oracle.tip.tools.presentation.uiobjects.sdk.EditField;

public class CloudAdapterPageState {
    private final boolean pagesChanged;
    private final LinkedHashMap<String, ICloudAdapterPage> editPages;
    private final LinkedList<EditField> pageEditFields;

    public CloudAdapterPageState(boolean pagesChanged, LinkedHashMap<String, ICloudAdapterPage> editPages,
                                 LinkedList<EditField> pageEditFields) {
        this.pagesChanged = pagesChanged;
        this.editPages = editPages;
        this.pageEditFields = pageEditFields;
    }

    public boolean isPagesChanged() {
        return pagesChanged;
    }

    public LinkedHashMap<String, ICloudAdapterPage> getEditPages() {
        return editPages;
    }

    public LinkedList<EditField> getPageEditFields() {
        return pageEditFields;
    }
}
