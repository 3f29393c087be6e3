// Stand-in for the host SDK type CloudAdapterUtil: the host SDK can't be had here; serialises a
// DOM node for logging.
package oracle.cloud.connector.impl;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

public final class CloudAdapterUtil {
    private CloudAdapterUtil() {
    }

    /** The node as XML text, in the given encoding (UTF-8 when null), indented when asked. */
    public static String getDomAsString(Node node, String encoding, boolean indent) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, encoding == null ? "UTF-8" : encoding);
        t.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        t.transform(new DOMSource(node), new StreamResult(out));
        return out.toString();
    }
}
