// Stand-in for the host SDK type ObjectCategory: where a data object comes from.
package oracle.tip.tools.ide.adapters.cloud.api.model;

public enum ObjectCategory { STANDARD, CUSTOM, BUILTIN }
