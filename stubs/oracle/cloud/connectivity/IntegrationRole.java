// Stand-in for the host SDK type IntegrationRole: the role an adapter endpoint plays (SOURCE = trigger).
package oracle.cloud.connectivity;

public enum IntegrationRole { SOURCE, TARGET }
