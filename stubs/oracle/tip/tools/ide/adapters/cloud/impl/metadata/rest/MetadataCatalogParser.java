// Stand-in for the host SDK type MetadataCatalogParser: reads a metadata catalog bundled with the
// adapter into the application model (the SDK can't be had here). The catalog is JSON:
// {
//   "namespace": "<namespace of its resources and types>",
//   "types": { "<Type>": { "<field>": "<type>", ... }, ... },
//   "resources": [ { "name": "<resource>", "displayName": "...", "description": "...",
//     "operations": [ { "name": "<id>_<HTTP method>", "displayName": "<id>", "description": "...",
//       "method": "GET", "path": "/invoices/{id}", "scope": "OUTBOUND" | "INBOUND" | "BOTH",
//       "templateParams": ["id"], "queryParams": ["status"],
//       "request": "<Type>", "response": "<Type>" } ] } ] }
// A field type is an XML Schema built-in type name (string, integer, decimal, boolean, dateTime...)
// or a name in "types"; a trailing "[]" makes the field repeating, a trailing "!" required.
// Every type is also the model's element of the same name; request and response name the element.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.rest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataSource;
import javax.xml.namespace.QName;

import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParser;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParserException;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectReference;
import oracle.tip.tools.ide.adapters.cloud.api.model.DataType;
import oracle.tip.tools.ide.adapters.cloud.api.model.ObjectCategory;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.BuiltInTypes;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.FieldImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.NormalizedCloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.OperationResponseImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.RequestParameterImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.rest.RESTCloudOperationNodeImpl;

public class MetadataCatalogParser implements MetadataParser {

    public void parse(DataSource dataSource, CloudApplicationModel model, Properties properties) throws MetadataParserException {
        JsonNode catalog;
        try (InputStream in = dataSource.getInputStream()) {
            catalog = new ObjectMapper().readTree(in);
        } catch (IOException | RuntimeException e) {
            throw new MetadataParserException("Unreadable metadata catalog", dataSource, e);
        }
        String ns = catalog.path("namespace").asText("");
        Map<String, CloudDataObjectNode> types = new HashMap<>();
        catalog.path("types").fieldNames().forEachRemaining(
            t -> types.put(t, new CloudDataObjectNodeImpl(null, new QName(ns, t), ObjectCategory.CUSTOM, DataType.OBJECT)));
        catalog.path("types").fields().forEachRemaining(t -> t.getValue().fields().forEachRemaining(f -> {
            String type = f.getValue().asText();
            boolean required = type.endsWith("!");
            type = type.replace("!", "");
            boolean array = type.endsWith("[]");
            type = type.replace("[]", "");
            CloudDataObjectNode fieldType = types.containsKey(type) ? types.get(type)
                : BuiltInTypes.getBuiltIn(new QName(BuiltInTypes.XSD_NS, type));
            types.get(t.getKey()).addField(new FieldImpl(f.getKey(), fieldType, array, required, !required));
        }));
        types.forEach((t, node) -> model.addDataObjectReference(new CloudDataObjectReference(node.getQualifiedName(), node)));
        for (JsonNode r : catalog.path("resources")) {
            CloudDataObjectNodeImpl resource = new CloudDataObjectNodeImpl(null, new QName(ns, r.path("name").asText()),
                                                                           ObjectCategory.CUSTOM, DataType.OBJECT);
            resource.setDisplayName(r.path("displayName").asText(null));
            resource.setDescription(r.path("description").asText(null));
            for (JsonNode o : r.path("operations")) {
                resource.getAssociatedOperations().add(operation(o, ns, types, dataSource));
            }
            model.addDataObject(resource);
        }
    }

    private static RESTCloudOperationNodeImpl operation(JsonNode o, String ns, Map<String, CloudDataObjectNode> types,
                                                        DataSource dataSource) throws MetadataParserException {
        RESTCloudOperationNodeImpl op = new RESTCloudOperationNodeImpl(new QName(ns, o.path("name").asText()));
        op.setName(o.path("name").asText());
        op.setDisplayName(o.path("displayName").asText(null));
        op.setDescription(o.path("description").asText(null));
        op.setHttpMethod(o.path("method").asText("GET"));
        op.setOperationPath(o.path("path").asText());
        op.setScope(RESTCloudOperationNodeImpl.Scope.valueOf(o.path("scope").asText("BOTH")));
        for (JsonNode p : o.path("templateParams")) {
            op.addTemplateParam(param(ns, p.asText()));
        }
        for (JsonNode p : o.path("queryParams")) {
            op.addQueryParam(param(ns, p.asText()), false);
        }
        if (o.has("request")) {
            RequestParameterImpl request = new RequestParameterImpl();
            request.setDataType(type(types, o.path("request").asText(), dataSource));
            op.getRequestParameters().add(request);
            op.setRequestEncType("application/json");
        }
        if (o.has("response")) {
            OperationResponseImpl response = new OperationResponseImpl();
            response.setName(op.getName() + "Response");
            response.setResponseObject(type(types, o.path("response").asText(), dataSource));
            op.setResponse(response);
        }
        return op;
    }

    private static CloudDataObjectNode param(String ns, String name) {
        CloudDataObjectNode node = new NormalizedCloudDataObjectNode(null, new QName(ns, name), ObjectCategory.BUILTIN);
        node.setDataType(DataType.STRING);
        return node;
    }

    private static CloudDataObjectNode type(Map<String, CloudDataObjectNode> types, String name, DataSource dataSource)
        throws MetadataParserException {
        CloudDataObjectNode node = types.get(name);
        if (node == null) {
            throw new MetadataParserException("Unknown type " + name + " in " + dataSource.getName());
        }
        return node;
    }
}
