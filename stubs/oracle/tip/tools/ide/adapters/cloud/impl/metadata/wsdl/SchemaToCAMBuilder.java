// Stand-in for the host SDK type SchemaToCAMBuilder: turns XML schemas into the model's data
// objects (the SDK can't be had here). Each named complex type and each top-level element becomes
// a data object node with its fields; each top-level element also becomes a reference in the model.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.wsdl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectReference;
import oracle.tip.tools.ide.adapters.cloud.api.model.DataType;
import oracle.tip.tools.ide.adapters.cloud.api.model.ObjectCategory;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.BuiltInTypes;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.FieldImpl;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SchemaToCAMBuilder {
    private static final String XS = XMLConstants.W3C_XML_SCHEMA_NS_URI;
    private final Map<QName, CloudDataObjectNode> types = new HashMap<>();
    private final Map<QName, Element> elements = new HashMap<>();

    public SchemaToCAMBuilder(Properties configProperties) {
    }

    /** Adds a reference for each top-level element to the model and to refs (keyed by local name). */
    public void build(SchemaCollection collection, CloudApplicationModel model, Map<String, CloudDataObjectReference> refs) {
        List<SchemaSchemaElement> schemas = new ArrayList<>();
        for (Iterator<SchemaSchemaElement> it = collection.getAllSchemaElements(); it.hasNext(); ) {
            collect(it.next(), schemas);
        }
        Map<QName, Element> complexTypes = new HashMap<>();
        for (SchemaSchemaElement s : schemas) {
            for (Element e : children(s.getElement())) {
                QName name = new QName(ns(s), e.getAttribute("name"));
                if ("complexType".equals(e.getLocalName())) {
                    types.put(name, new CloudDataObjectNodeImpl(null, name, ObjectCategory.CUSTOM, DataType.OBJECT));
                    complexTypes.put(name, e);
                } else if ("element".equals(e.getLocalName())) {
                    elements.put(name, e);
                }
            }
        }
        complexTypes.forEach((name, e) -> addFields(types.get(name), e, name.getNamespaceURI()));
        elements.forEach((name, e) -> {
            CloudDataObjectReference ref = new CloudDataObjectReference(name, typeOf(e, name.getNamespaceURI(), null));
            model.addDataObjectReference(ref);
            if (refs != null) {
                refs.put(name.getLocalPart(), ref);
            }
        });
    }

    private static void collect(SchemaSchemaElement s, List<SchemaSchemaElement> into) {
        into.add(s);
        s.getLoadedSchemas().forEach(c -> collect(c, into));
    }

    private static String ns(SchemaSchemaElement s) {
        return s.getTargetNamespaceURI() == null ? "" : s.getTargetNamespaceURI();
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && XS.equals(n.getNamespaceURI())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** The type of an element or attribute declaration: named, built-in, or an inline (anonymous) one. */
    private CloudDataObjectNode typeOf(Element decl, String tns, CloudDataObjectNode parent) {
        if (decl.hasAttribute("type")) {
            return named(resolve(decl, decl.getAttribute("type")));
        }
        for (Element c : children(decl)) {
            if ("complexType".equals(c.getLocalName())) {
                CloudDataObjectNode node = new CloudDataObjectNodeImpl(parent, new QName(tns, decl.getAttribute("name")),
                                                                       ObjectCategory.CUSTOM, DataType.OBJECT, true);
                addFields(node, c, tns);
                return node;
            }
            if ("simpleType".equals(c.getLocalName())) {
                for (Element r : children(c)) {
                    if (r.hasAttribute("base")) {
                        return named(resolve(r, r.getAttribute("base")));
                    }
                }
            }
        }
        return BuiltInTypes.getBuiltIn(BuiltInTypes.STRING_TYPE);
    }

    private CloudDataObjectNode named(QName type) {
        CloudDataObjectNode node = types.get(type);
        if (node != null) {
            return node;
        }
        return BuiltInTypes.getBuiltIn(XS.equals(type.getNamespaceURI()) ? type : BuiltInTypes.STRING_TYPE);
    }

    /** Fields from the element and attribute declarations in a complex type, its groups and its base type. */
    private void addFields(CloudDataObjectNode node, Element content, String tns) {
        for (Element c : children(content)) {
            String kind = c.getLocalName();
            if ("element".equals(kind) || "attribute".equals(kind)) {
                Element decl = c;
                String name = c.getAttribute("name");
                if (c.hasAttribute("ref")) {
                    QName ref = resolve(c, c.getAttribute("ref"));
                    decl = elements.getOrDefault(ref, c);
                    name = ref.getLocalPart();
                }
                String max = c.getAttribute("maxOccurs");
                boolean array = "unbounded".equals(max) || (!max.isEmpty() && Integer.parseInt(max) > 1);
                boolean required = "element".equals(kind) ? !"0".equals(c.getAttribute("minOccurs"))
                                                          : "required".equals(c.getAttribute("use"));
                node.addField(new FieldImpl(name, typeOf(decl, tns, node), array, required,
                                            "true".equals(c.getAttribute("nillable"))));
            } else if ("extension".equals(kind) && c.hasAttribute("base")) {
                CloudDataObjectNode base = types.get(resolve(c, c.getAttribute("base")));
                if (base != null && base != node) {
                    base.getFields().forEach(node::addField);
                }
                addFields(node, c, tns);
            } else if (!"annotation".equals(kind)) {
                addFields(node, c, tns);
            }
        }
    }

    private static QName resolve(Element context, String prefixed) {
        int colon = prefixed.indexOf(':');
        String prefix = colon < 0 ? null : prefixed.substring(0, colon);
        String uri = context.lookupNamespaceURI(prefix);
        return new QName(uri == null ? "" : uri, prefixed.substring(colon + 1));
    }
}
