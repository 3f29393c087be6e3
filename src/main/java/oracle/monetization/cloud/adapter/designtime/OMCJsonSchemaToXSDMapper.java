/*
 * Converts a JSON Schema held in a Jackson ObjectNode into an XSD DOM document. map builds the
 * schema element and turns the root, chosen by its type, $ref or allOf, into an element named
 * Root-Element. Properties flow through mapProperties into mapElement, which picks a builder by
 * type; a $ref goes to getXSDObject, which inlines text found in the schemas list or else walks
 * rootNode via buildRef, collecting named complex types that map appends after the root. The
 * document, prefix and three sets are instance state shared by all calls within one map run, so
 * writeSchema only sees the last map result.
 */
package oracle.monetization.cloud.adapter.designtime;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.soa.rest.converters.jsonschema.mapper.JsonSchemaToXSDMapper;
import oracle.soa.rest.converters.jsonschema.parser.JsonSchemaParser;
import oracle.soa.rest.converters.jsonschema.parser.JsonSchemaParserImpl;
import oracle.soa.rest.converters.xsd.elements.ArrayElement;
import oracle.soa.rest.converters.xsd.elements.BooleanElement;
import oracle.soa.rest.converters.xsd.elements.ComplexElement;
import oracle.soa.rest.converters.xsd.elements.ComplexRefElement;
import oracle.soa.rest.converters.xsd.elements.DecimalElement;
import oracle.soa.rest.converters.xsd.elements.EnumElement;
import oracle.soa.rest.converters.xsd.elements.IntegerElement;
import oracle.soa.rest.converters.xsd.elements.SchemaElement;
import oracle.soa.rest.converters.xsd.elements.SimpleTypeElement;
import oracle.soa.rest.converters.xsd.elements.StringElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OMCJsonSchemaToXSDMapper extends JsonSchemaToXSDMapper {
    /**
     * Passed to every element builder; a non-null prefix given to map replaces it for this and all
     * later calls.
     */
    private String NS_PREFIX = "xs:";
    /**
     * Replaced by each map call; every element is created in it and writeSchema serializes it.
     */
    private Document document;
    /**
     * Maps from a $ref string to JSON schema text, read by getJsonSchema; only the list
     * constructor and setSchemas assign it.
     */
    private List<Map<String,String>> schemas;
    /**
     * Paths starting with "#" are walked from this node in buildRef, and parseAllOf reads its
     * "definitions" child directly.
     */
    private ObjectNode rootNode;
    /**
     * Complex types built by buildRef; map appends each one after the root element, in HashSet
     * iteration order rather than discovery order.
     */
    private Set<ComplexRefElement> refElementsSet = new HashSet<>();
    /**
     * Last path segments of refs expanded so far; a failed add makes buildRef take the unexpanded
     * path for that definition.
     */
    private Set<String> refElementNameSet = new HashSet<>();
    /**
     * Full $ref strings already expanded during the current map call.
     */
    private Set<String> refSet = new HashSet<>();

    /**
     * The methods here read these fields, not state kept by the superclass, so both are stored
     * locally.
     */
    public OMCJsonSchemaToXSDMapper(List<Map<String, String>> list, ObjectNode rootNode) {
        super(list, rootNode);
        this.schemas = list;
        this.rootNode = rootNode;
    }

    /**
     * With no schemas list, getJsonSchema returns an empty string and every $ref is resolved
     * inside rootNode through buildRef.
     */
    public OMCJsonSchemaToXSDMapper(ObjectNode rootNode) {
        super(rootNode);
        this.rootNode = rootNode;
    }

    public OMCJsonSchemaToXSDMapper() {
    }

    /**
     * Replaces the list consulted on later $ref lookups; it does not affect a document already
     * built.
     */
    public void setSchemas(List<Map<String, String>> schemas) {
        this.schemas = schemas;
    }

    /**
     * The prefix persists on this instance, so a later call with a null prefix reuses it. A root
     * with no type and neither $ref nor allOf, or with a type other than object or array, is
     * mapped as a property named "Root-Element" would be.
     */
    public Document map(ObjectNode jsonNode, String schemaPrefix) {
        if (schemaPrefix != null) {
            this.NS_PREFIX = schemaPrefix;
        }
        // The collected types belong to the previous call's document.
        this.refElementsSet.clear();
        this.refElementNameSet.clear();
        this.refSet.clear();

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            this.document = docBuilder.newDocument();
        } catch (ParserConfigurationException e) {
            // The cause is printed and then an unchecked exception with no message or cause is
            // thrown.
            e.printStackTrace();
            throw new RuntimeException();
        }

        // The xs:schema element receives the root element and then every collected complex type.
        SchemaElement schemaObj = new SchemaElement(this.NS_PREFIX, this.document);
        Element schemaElement = schemaObj.buildSchemaElement();
        Element rootElement = null;
        JsonNode type = jsonNode.get("type");
        if (type == null) {
            JsonNode ref = jsonNode.get("$ref");
            if (ref != null) {
                String refVal = ref.asText();
                // The text after "#/definitions/" becomes the element name before it is renamed;
                // for "#/definitions/Account" that is "Account". The ref must start with that
                // prefix for the substring to be meaningful.
                rootElement = this.getXSDObject(refVal, refVal.substring("#/definitions/".length()));
                rootElement.setAttribute("name", "Root-Element");
                // A ref to an array definition comes back as the repeating item element; a
                // top-level element cannot carry occurrence bounds.
                rootElement.removeAttribute("maxOccurs");
                rootElement.removeAttribute("minOccurs");
            } else if (jsonNode.get("allOf") != null) {
                JsonNode allOfNode = jsonNode.get("allOf");

                try {
                    ComplexElement rootObject = new ComplexElement(this.NS_PREFIX, this.document);
                    rootObject.setName("Root-Element");
                    // parseAllOf may add array members straight onto rootObject; the returned list
                    // holds the merged properties of the other members.
                    List<Element> propList = this.parseAllOf(rootObject, allOfNode);
                    rootObject.addElements(propList);
                    rootElement = rootObject.buildComplexTag();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                    throw new RuntimeException();
                }
            }
        } else {
            List<Element> propList;
            // textValue is null for a non-text type node, so neither branch matches and the
            // fallback below handles the root.
            if ("object".equals(type.textValue())) {
                propList = null;
                ComplexElement rootObject = new ComplexElement(this.NS_PREFIX, this.document);
                rootObject.setName("Root-Element");
                // allOf takes priority: a root with both allOf and properties maps only the allOf
                // members.
                if (jsonNode.get("allOf") != null) {
                    JsonNode allOfNode = jsonNode.get("allOf");

                    try {
                        propList = this.parseAllOf(rootObject, allOfNode);
                        rootObject.addElements(propList);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                        throw new RuntimeException();
                    }
                } else {
                    propList = this.mapProperties(jsonNode);
                    rootObject.addElements(propList);
                }

                rootElement = rootObject.buildComplexTag();
            } else if ("array".equals(type.textValue())) {
                // An array root yields its item element named Root-Element, with occurrence bounds
                // from minItems and maxItems.
                ArrayElement ae = this.mapArray("Root-Element", jsonNode);
                rootElement = ae.buildArrayTag();
            }
        }

        if (rootElement == null) {
            // Reached for a typeless root without $ref or allOf, for scalar types, and for
            // unmatched types; for example {"properties":{"id":{"type":"string"}}} has no type,
            // mapElement treats it as object and returns a complex Root-Element with an id child.
            rootElement = this.mapElement("Root-Element", jsonNode, true, true, false);
        }
        schemaElement.appendChild(rootElement);
        // Collected types become global siblings of the root so elements typed by a definition
        // name can resolve against them.
        Iterator<ComplexRefElement> refElementsItr = this.refElementsSet.iterator();

        while(refElementsItr.hasNext()) {
            ComplexRefElement element = refElementsItr.next();
            schemaElement.appendChild(element.buildComplexTag());
        }

        this.document.appendChild(schemaElement);
        return this.document;
    }

    /**
     * Writes the document built by the last map call. A failure is printed and rethrown unchecked.
     */
    public void writeSchema(String file) {
        try {
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            // The indent-amount key is the Xalan output property honored by the JDK's default
            // transformer; together with indent=yes it indents four spaces per level.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            transformer.setOutputProperty("indent", "yes");
            DOMSource domSource = new DOMSource(this.document);
            // An existing file at this path is overwritten.
            transformer.transform(domSource, new StreamResult(new File(file)));
        } catch (FactoryConfigurationError e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (TransformerException te) {
            te.printStackTrace();
            throw new RuntimeException(te);
        }

    }

    /**
     * Serializes the given document rather than the field. xsd is assigned only after transform
     * returns, so any failure yields an empty string.
     */
    public String getSchemaAsString(Document document) {
        String xsd = "";

        try {
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            transformer.setOutputProperty("indent", "yes");
            DOMSource domSource = new DOMSource(document);
            Writer stringWriter = new StringWriter();
            transformer.transform(domSource, new StreamResult(stringWriter));
            xsd = stringWriter.toString();
        } catch (FactoryConfigurationError e) {
            e.printStackTrace();
        } catch (TransformerException te) {
            te.printStackTrace();
        }

        return xsd;
    }

    /**
     * Returns one element per entry of "properties", in the node's field order. Without a
     * "required" array both flags stay false; with one, listed names are required and the rest are
     * marked optional. For required ["id"] and properties id and name, id gets required true and
     * name gets optional true.
     */
    List<Element> mapProperties(JsonNode objNode) {
        if (objNode != null && objNode.get("properties") != null) {
            JsonNode propNode = objNode.get("properties");
            ArrayNode requiredNode = null;
            if (objNode.get("required") != null) {
                // "required" must be an array node; any other node type fails this cast.
                requiredNode = (ArrayNode)objNode.get("required");
            }
            List<Element> propList = new ArrayList<>();
            if (propNode == null) {
                return propList;
            }
            Iterator<Map.Entry<String, JsonNode>> propertiesItr = propNode.fields();

            while(propertiesItr.hasNext()) {
                boolean isRequired = false;
                boolean isOptional = false;
                Map.Entry<String, JsonNode> property = propertiesItr.next();
                String propName = property.getKey();
                JsonNode propConstraints = property.getValue();
                if (requiredNode != null) {
                    isRequired = isRequiredField(propName, requiredNode);
                    if (!isRequired) {
                        isOptional = true;
                    }
                }

                // Passing true means a $ref property is expanded rather than just typed by name.
                Element element = this.mapElement(propName, propConstraints, true, isRequired, isOptional);
                propList.add(element);
            }

            return propList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Compares each entry's asText value, so a numeric entry 1 matches a property named "1".
     * Linear in the size of the array.
     */
    boolean isRequiredField(String fieldName, ArrayNode arrayNode) {
        for(JsonNode node : arrayNode) {
            if (fieldName.equals(node.asText())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same as mapProperties except that each direct $ref property becomes an element typed by its
     * last path segment without expansion. Inline object children still go back through
     * mapProperties, so refs nested inside them are expanded.
     */
    List<Element> mapUnresolvedRefProperties(JsonNode objNode) {
        if (objNode != null && objNode.get("properties") != null) {
            JsonNode propNode = objNode.get("properties");
            ArrayNode requiredNode = null;
            if (objNode.get("required") != null) {
                requiredNode = (ArrayNode)objNode.get("required");
            }

            List<Element> propList = new ArrayList<>();
            Iterator<Map.Entry<String, JsonNode>> propertiesItr = propNode.fields();

            while(propertiesItr.hasNext()) {
                boolean isRequired = false;
                boolean isOptional = false;
                Map.Entry<String, JsonNode> property = propertiesItr.next();
                String propName = property.getKey();
                JsonNode propConstraints = property.getValue();
                if (requiredNode != null) {
                    isRequired = isRequiredField(propName, requiredNode);
                    if (!isRequired) {
                        isOptional = true;
                    }
                }

                Element element = this.mapElement(propName, propConstraints, false, isRequired, isOptional);
                propList.add(element);
            }

            return propList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * A $ref wins over any type keyword, and a missing type is treated as object. A type string
     * outside the six handled names leaves the result null. Only the object branch records the
     * optional flag.
     */
    private Element mapElement(String propName, JsonNode propConstraints, boolean resolveRef, boolean isRequired, boolean isOptional) {
        JsonNode type = propConstraints.get("type");
        JsonNode ref = propConstraints.get("$ref");
        Element element = null;
        if (ref != null) {
            String refVal = ref.asText();
            if (resolveRef) {
                element = this.getXSDObject(refVal, propName);
            } else {
                element = this.mapUnresolvedElement(refVal, propName);
            }
        } else {
            String typeVal;
            if (type == null) {
                typeVal = "object";
            } else {
                typeVal = type.asText();
            }

            if ("object".equals(typeVal)) {
                ComplexElement ce = this.mapObject(propName);
                // Nested properties are mapped with the nested node's own "required" array, not
                // the parent's.
                List<Element> propertiesList = this.mapProperties(propConstraints);
                ce.addElements(propertiesList);
                ce.setRequired(isRequired);
                ce.setMarkedOptional(isOptional);
                element = ce.buildComplexTag();
            }

            if ("string".equals(typeVal)) {
                StringElement se = this.mapString(propName, propConstraints);
                se.setRequired(isRequired);
                element = se.buildStringTag();
            }

            if ("array".equals(typeVal)) {
                ArrayElement ae = this.mapArray(propName, propConstraints);
                // The required flag is applied to the array element as a whole; its item element
                // is built with required false.
                ae.setRequired(isRequired);
                element = ae.buildArrayTag();
            }

            if ("number".equals(typeVal)) {
                DecimalElement de = this.mapNumber(propName, propConstraints);
                de.setRequired(isRequired);
                element = de.buildDecimalTag();
            }

            if ("integer".equals(typeVal)) {
                IntegerElement ie = this.mapInteger(propName, propConstraints);
                ie.setRequired(isRequired);
                element = ie.buildIntegerTag();
            }

            if ("boolean".equals(typeVal)) {
                BooleanElement be = this.mapBoolean(propName, propConstraints);
                be.setRequired(isRequired);
                element = be.buildBooleanTag();
            }
        }

        return element;
    }

    private Element mapUnresolvedElement(String refVal, String propName) {
        SimpleTypeElement st = new SimpleTypeElement(this.NS_PREFIX, this.document);
        st.setName(propName);
        // Only the last segment is kept, so "#/definitions/Address" gives the type name "Address".
        String[] pathElements = refVal.split("/");
        String complexElemName = pathElements[pathElements.length - 1];
        st.setType(complexElemName);
        return st.buildSimpleTypeElementTag();
    }

    /**
     * Looks up the raw ref text in the schemas list first; a hit is parsed and inlined as a
     * complex element named propName, adding no global type. A miss falls to buildRef, which
     * resolves the path inside rootNode. A blank ref returns null.
     */
    private Element getXSDObject(String refValue, String propName) {
        JsonSchemaParser schemaParser = new JsonSchemaParserImpl();
        Element element = null;
        if (refValue != null && !"".equals(refValue.trim())) {
            String schema = this.getJsonSchema(refValue);
            // getJsonSchema returns an empty string when no map contains the ref.
            if (!"".equals(schema.trim())) {
                ObjectNode objectNode = schemaParser.parse(schema);
                ComplexElement ce = this.mapObject(propName);
                List<Element> propertiesList = this.mapProperties(objectNode);
                ce.addElements(propertiesList);
                element = ce.buildComplexTag();
            } else {
                ComplexElement ce = this.mapObject(propName);
                element = this.buildRef(refValue, propName, ce);
            }
        }

        return element;
    }

    private Element buildRef(String refValue, String propName, ComplexElement ce) {
        List<Element> propertiesList = null;
        ObjectNode refNode = null;
        // For "#/definitions/Address" this gives ["#", "definitions", "Address"], and the last
        // entry names the generated type.
        String[] pathElements = refValue.split("/");
        String complexElemName = pathElements[pathElements.length - 1];
        // refSet makes each $ref path expand only once per map call; a repeat, including a
        // self- or mutually-referencing definition, yields just a typed element, which ends the
        // recursion.
        if (this.refSet.contains(refValue)) {
            return this.simpleTypeElement(propName, complexElemName);
        }
        else {
            this.refSet.add(refValue);
            ComplexRefElement complexRefElement = new ComplexRefElement(this.NS_PREFIX, this.document);
            complexRefElement.setName(complexElemName);
            // add returns false when an earlier ref in this call already ended in the same name;
            // that definition is then mapped without expanding its direct $ref properties, and the
            // name is removed afterwards.
            boolean isAdded = this.refElementNameSet.add(complexElemName);
            if (!this.refElementsSet.contains(complexRefElement) && pathElements != null && pathElements.length != 0) {
                // The walk starts at rootNode on "#" and descends one key per segment, so the path
                // must begin with "#" and each step must reach an object node. The
                // "#/definitions/Address" example ends at rootNode.definitions.Address.
                for(String key : pathElements) {
                    if ("#".equals(key)) {
                        refNode = this.rootNode;
                    } else {
                        refNode = (ObjectNode)refNode.get(key);
                    }
                }

                if (isAdded) {
                    // An array definition does not become a named type: its item element, named
                    // after the definition, is returned directly and nothing is added to
                    // refElementsSet.
                    if (refNode.get("type") != null && "array".equals(refNode.get("type").asText())) {
                        return this.mapArray(complexElemName, refNode).buildArrayTag();
                    }

                    if (refNode.get("allOf") != null) {
                        JsonNode allOfNode = refNode.get("allOf");

                        try {
                            // allOf members are merged into one flat property list for the named
                            // type.
                            propertiesList = this.parseAllOf(complexRefElement, allOfNode);
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                            throw new RuntimeException();
                        }
                    } else {
                        propertiesList = this.mapProperties(refNode);
                    }
                } else {
                    propertiesList = this.mapUnresolvedRefProperties(refNode);
                    this.refElementNameSet.remove(complexElemName);
                }

                // The type is registered only after its children are mapped, so types met while
                // mapping those children enter the set first.
                complexRefElement.addElements(propertiesList);
                this.refElementsSet.add(complexRefElement);
            }

            // The caller gets a reference element typed by the definition name instead of an
            // inline structure.
            return this.simpleTypeElement(propName, complexElemName);
        }
    }

    private Element simpleTypeElement(String propName, String complexElemName) {
        SimpleTypeElement st = new SimpleTypeElement(this.NS_PREFIX, this.document);
        st.setName(propName);
        st.setType(complexElemName);
        return st.buildSimpleTypeElementTag();
    }

    private boolean underProcess(String complexElemName) {
        return this.refElementNameSet.contains(complexElemName);
    }

    /**
     * Scans every map in the list, so when several contain the ref the last one wins. The result
     * is empty when the list is null, empty or has no match.
     */
    private String getJsonSchema(String refVal) {
        String schema = "";
        if (this.schemas != null && !this.schemas.isEmpty()) {
            for(Map<String, String> schemaMap : this.schemas) {
                if (schemaMap.containsKey(refVal)) {
                    schema = schemaMap.get(refVal);
                }
            }
        }

        return schema;
    }

    /**
     * For a tuple-style items array only the first schema is used, and an empty array leaves the
     * item element null. "items" must be present, since it is dereferenced directly. For
     * {"items":{"type":"string"},"minItems":1} the item is a string element with minOccurs "1" and
     * maxOccurs "".
     */
    private ArrayElement mapArray(String propName, JsonNode propConstraints) {
        String maxOccurs = "";
        String minOccurs = "";
        ArrayElement ae = new ArrayElement();
        Element element = null;
        JsonNode itemsNode = propConstraints.get("items");
        if (itemsNode.isArray()) {
            ArrayNode arrayNode = (ArrayNode)itemsNode;
            JsonNode jsonNode = arrayNode.get(0);
            if (jsonNode != null) {
                element = this.mapElement(propName, jsonNode, true, false, false);
            }
        } else {
            element = this.mapElement(propName, itemsNode, true, false, false);
        }

        // asText turns a numeric bound such as 5 into "5"; a missing keyword gives an empty
        // string.
        maxOccurs = propConstraints.get("maxItems") != null ? propConstraints.get("maxItems").asText() : "";
        minOccurs = propConstraints.get("minItems") != null ? propConstraints.get("minItems").asText() : "";
        ae.setArrayElement(element);
        ae.setMaxOccurs(maxOccurs);
        ae.setMinOccurs(minOccurs);
        return ae;
    }

    private IntegerElement mapInteger(String name, JsonNode propConstraints) {
        IntegerElement ie = new IntegerElement(this.NS_PREFIX, this.document);
        ie.setName(name);
        return ie;
    }

    private DecimalElement mapNumber(String name, JsonNode propConstraints) {
        DecimalElement de = new DecimalElement(this.NS_PREFIX, this.document);
        de.setName(name);
        return de;
    }

    private BooleanElement mapBoolean(String name, JsonNode propConstraints) {
        BooleanElement be = new BooleanElement(this.NS_PREFIX, this.document);
        be.setName(name);
        return be;
    }

    private StringElement mapString(String name, JsonNode propConstraints) {
        StringElement se = new StringElement(this.NS_PREFIX, this.document);
        se.setName(name);
        return se;
    }

    private EnumElement mapEnum(String name, JsonNode propConstraints) {
        EnumElement ee = new EnumElement(this.NS_PREFIX, this.document);
        JsonNode type = propConstraints.get("type");
        List<String> enumValueList = new ArrayList<>();
        String dataType = "string";
        if (type != null) {
            dataType = type.textValue();
        }

        ee.setType(dataType);
        JsonNode enumValues = propConstraints.get("enum");
        if (enumValues.isArray()) {
            ArrayNode an = (ArrayNode)enumValues;

            for(JsonNode jsonNode : an) {
                enumValueList.add(jsonNode.textValue());
            }
        }

        ee.addEnums(enumValueList);
        ee.setName(name);
        return ee;
    }

    private ComplexElement mapObject(String name) {
        ComplexElement ce = new ComplexElement(this.NS_PREFIX, this.document);
        ce.setName(name);
        return ce;
    }

    /**
     * A non-array allOf raises a checked exception, which each caller prints and rethrows
     * unchecked. Members with an untyped $ref, no type, or object type contribute their properties
     * to the returned list; a nested object allOf recurses. Members of any other type are ignored.
     * For [{"$ref":"#/definitions/Base"},{"properties":{"x":{}}}] the list holds Base's properties
     * followed by x.
     */
    private List<Element> parseAllOf(ComplexElement rootObject, JsonNode node) throws ParserConfigurationException {
        if (!node.isArray()) {
            throw new ParserConfigurationException("allOf should be an array");
        } else {
            Iterator<JsonNode> allOfElements = node.elements();
            List<Element> propList = new ArrayList<>();

            while(allOfElements.hasNext()) {
                JsonNode element = allOfElements.next();
                JsonNode type = element.get("type");
                if (type == null) {
                    JsonNode ref = element.get("$ref");
                    if (ref != null) {
                        String refVal = ref.asText();
                        // The ref is read directly under rootNode's definitions rather than
                        // through the schemas list or buildRef. Only the definition's own
                        // properties are merged; an allOf inside it is not followed.
                        propList.addAll(this.mapProperties(this.rootNode.get("definitions").get(refVal.substring("#/definitions/".length()))));
                    } else {
                        propList.addAll(this.mapProperties(element));
                    }
                } else if ("object".equals(type.textValue())) {
                    if (element.get("allOf") != null) {
                        JsonNode allOfNode = element.get("allOf");
                        propList.addAll(this.parseAllOf(rootObject, allOfNode));
                    } else {
                        propList.addAll(this.mapProperties(element));
                    }
                } else if ("array".equals(type.textValue())) {
                    // The array member is always named Root-Element, wherever parseAllOf is called
                    // from, and goes onto rootObject instead of the returned list.
                    ArrayElement ae = this.mapArray("Root-Element", element);
                    Element arrayelement = ae.buildArrayTag();
                    rootObject.addElement(arrayelement);
                }
            }

            return propList;
        }
    }
}
