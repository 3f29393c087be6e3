// Stand-in for the host SDK type RESTHelper: the REST helpers the adapter calls (the SDK can't be
// had here): a plain HTTP GET, reading a bundled schema into the model, moving a data type into
// another namespace, and giving an operation its fault type.
package oracle.tip.tools.ide.adapters.cloud.impl.util.rest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaWalker;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParserException;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectReference;
import oracle.tip.tools.ide.adapters.cloud.api.model.Field;
import oracle.tip.tools.ide.adapters.cloud.api.model.ObjectCategory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.CloudApplicationModelImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.BuiltInTypes;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.FieldImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.rest.RESTCloudOperationNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.wsdl.SchemaToCAMBuilder;

public final class RESTHelper {
    /** The operation node attribute that holds its fault type. */
    public static final String FAULT = "fault";

    private RESTHelper() {
    }

    /**
     * GETs the URL with the given headers and Accept type and returns the body, whatever the status.
     * A server that does not answer is an UncheckedIOException.
     */
    public static ByteArrayInputStream invokeGetRequest(URL url, Map headers, MediaType accept) throws MalformedURLException {
        try {
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            if (headers != null) {
                ((Map<?, ?>) headers).forEach((k, v) -> c.setRequestProperty(String.valueOf(k), String.valueOf(v)));
            }
            if (accept != null) {
                c.setRequestProperty("Accept", accept.toString());
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            try (InputStream body = in) {
                return new ByteArrayInputStream(body == null ? new byte[0] : body.readAllBytes());
            }
        } catch (IOException e) {
            throw new UncheckedIOException("GET " + url + " failed: " + e.getMessage(), e);
        }
    }

    /**
     * Reads the schema, adds it to the context's "schemaCollection" (made when there is none) and
     * returns its top-level elements by local name. A schema without a target namespace is given
     * one made from the plug-in id and the context's "surrogateNamespaceSuffix".
     */
    public static Map<String, CloudDataObjectReference> parseSchema(byte[] schema, AdapterPluginContext context) throws MetadataParserException {
        if (schema == null) {
            throw new MetadataParserException("No schema to parse");
        }
        SchemaSchemaElement element;
        try {
            element = SchemaWalker.readSchema(new ByteArrayInputStream(schema));
        } catch (IOException e) {
            throw new MetadataParserException(null, e);
        }
        if (element.getTargetNamespaceURI() == null) {
            Object suffix = context.getContextObject("surrogateNamespaceSuffix");
            element.getElement().setAttribute("targetNamespace", "urn:" + context.getPluginID() + (suffix == null ? "" : suffix));
        }
        SchemaCollection all = (SchemaCollection) context.getContextObject("schemaCollection");
        if (all == null) {
            all = new SchemaCollection();
            context.setContextObject("schemaCollection", all);
        }
        all.addSchemaElement(element);
        SchemaCollection one = new SchemaCollection();
        one.addSchemaElement(element);
        Map<String, CloudDataObjectReference> refs = new HashMap<>();
        new SchemaToCAMBuilder(null).build(one, new CloudApplicationModelImpl(), refs);
        return refs;
    }

    /** Moves the data type, and the non built-in types of its fields, into the namespace. */
    public static void overrideNameSpace(CloudDataObjectNode dataType, String namespace) {
        override(dataType, namespace, new IdentityHashMap<>());
    }

    private static void override(CloudDataObjectNode node, String namespace, Map<Object, Object> seen) {
        if (node == null || node.getObjectCategory() == ObjectCategory.BUILTIN || seen.put(node, node) != null) {
            return;
        }
        if (node instanceof CloudDataObjectNodeImpl) {
            ((CloudDataObjectNodeImpl) node).setQualifiedName(new QName(namespace, node.getQualifiedName().getLocalPart()));
        }
        for (Field f : node.getFields()) {
            override(f.getFieldType(), namespace, seen);
        }
    }

    /**
     * Gives the operation its fault type: "APIInvocationError" (type, title, detail, errorCode and
     * repeating "errorDetails" of the same fields) in the operation's namespace, held as the
     * operation node attribute "fault" and added to the context's model.
     */
    public static void setFaultOnOperationNode(RESTCloudOperationNodeImpl operation, AdapterPluginContext context)
        throws CloudApplicationAdapterException {
        if (operation == null) {
            throw new CloudApplicationAdapterException("No operation to set the fault on");
        }
        String ns = operation.getQualifiedName().getNamespaceURI();
        CloudDataObjectNode fault = errorType(new QName(ns, "APIInvocationError"));
        fault.addField(new FieldImpl("errorDetails", errorType(new QName(ns, "errorDetails")), true, false, true));
        operation.getNodeAttributes().put(FAULT, fault);
        context.getCloudApplicationModel().addDataObject(fault);
    }

    private static CloudDataObjectNode errorType(QName name) {
        CloudDataObjectNode node = new CloudDataObjectNodeImpl(name);
        for (String f : new String[] { "type", "title", "detail", "errorCode" }) {
            node.addField(new FieldImpl(f, BuiltInTypes.getBuiltIn(BuiltInTypes.STRING_TYPE), false, false, true));
        }
        return node;
    }
}
