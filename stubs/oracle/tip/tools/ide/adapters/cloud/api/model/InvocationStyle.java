// Stand-in for the host SDK type InvocationStyle: how an operation is invoked.
package oracle.tip.tools.ide.adapters.cloud.api.model;

public enum InvocationStyle { REQUEST_RESPONSE, ONE_WAY }
