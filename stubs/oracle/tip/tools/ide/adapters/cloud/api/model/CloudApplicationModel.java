// Stand-in for the host SDK type CloudApplicationModel: the design-time model of the service's objects and operations.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public interface CloudApplicationModel {
    List<CloudDataObjectNode> getDataObjects();

    void addDataObject(CloudDataObjectNode node);

    CloudDataObjectNode findDataObject(QName name);

    /** The first data object whose name (local part) equals the given one. */
    CloudDataObjectNode findDataObject(String name);

    /** The operations, over all data objects, that have the given name. */
    List<CloudOperationNode> findOperations(String name);

    void addDataObjectReference(CloudDataObjectReference reference);

    CloudDataObjectReference getDataObjectReference(QName elementName);

    Map<QName, CloudDataObjectReference> getDataObjectReferences();

    void addSourceArtifact(String name, Object artifact);

    Object getSourceArtifact(String name);
}
