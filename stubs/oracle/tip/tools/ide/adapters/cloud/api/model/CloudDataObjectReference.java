// Stand-in for the host SDK type CloudDataObjectReference: an element name bound to the data object that is its type.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import javax.xml.namespace.QName;

public class CloudDataObjectReference {
    private final QName qualifiedName;
    private final CloudDataObjectNode dataObject;

    public CloudDataObjectReference(QName qualifiedName, CloudDataObjectNode dataObject) {
        this.qualifiedName = qualifiedName;
        this.dataObject = dataObject;
    }

    public QName getQualifiedName() {
        return qualifiedName;
    }

    public CloudDataObjectNode getDataObject() {
        return dataObject;
    }
}
