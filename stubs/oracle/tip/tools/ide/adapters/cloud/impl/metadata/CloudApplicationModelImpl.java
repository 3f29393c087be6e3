// Stand-in for the host SDK type CloudApplicationModelImpl: the in-memory application model.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectReference;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;

public class CloudApplicationModelImpl implements CloudApplicationModel {
    private final Map<QName, CloudDataObjectNode> dataObjects = new LinkedHashMap<>();
    private final Map<QName, CloudDataObjectReference> references = new LinkedHashMap<>();
    private final Map<String, Object> sourceArtifacts = new HashMap<>();

    public List<CloudDataObjectNode> getDataObjects() {
        return new ArrayList<>(dataObjects.values());
    }

    /** A node with the same qualified name replaces the one held. */
    public void addDataObject(CloudDataObjectNode node) {
        dataObjects.put(node.getQualifiedName(), node);
    }

    public CloudDataObjectNode findDataObject(QName name) {
        return dataObjects.get(name);
    }

    public CloudDataObjectNode findDataObject(String name) {
        for (CloudDataObjectNode node : dataObjects.values()) {
            if (node.getName().equals(name)) {
                return node;
            }
        }
        return null;
    }

    public List<CloudOperationNode> findOperations(String name) {
        List<CloudOperationNode> found = new ArrayList<>();
        for (CloudDataObjectNode node : dataObjects.values()) {
            for (CloudOperationNode op : node.getAssociatedOperations()) {
                if (name.equals(op.getName())) {
                    found.add(op);
                }
            }
        }
        return found;
    }

    public void addDataObjectReference(CloudDataObjectReference reference) {
        if (reference != null) {
            references.put(reference.getQualifiedName(), reference);
        }
    }

    public CloudDataObjectReference getDataObjectReference(QName elementName) {
        return references.get(elementName);
    }

    public Map<QName, CloudDataObjectReference> getDataObjectReferences() {
        return references;
    }

    public void addSourceArtifact(String name, Object artifact) {
        sourceArtifacts.put(name, artifact);
    }

    public Object getSourceArtifact(String name) {
        return sourceArtifacts.get(name);
    }
}
