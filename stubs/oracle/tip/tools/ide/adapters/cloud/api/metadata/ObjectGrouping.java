// Stand-in for the host SDK type ObjectGrouping: how the objects of a mapping are grouped.
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

public enum ObjectGrouping { ORDERED, UNORDERED }
