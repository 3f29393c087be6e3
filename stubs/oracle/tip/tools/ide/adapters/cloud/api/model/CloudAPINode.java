// Stand-in for the host SDK type CloudAPINode: a node of an API listing the browser may filter by (none here).
package oracle.tip.tools.ide.adapters.cloud.api.model;

public interface CloudAPINode {
}
