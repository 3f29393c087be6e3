// Stand-in for the host SDK type CredentialStoreFrameworkWrapper: the host's credential store; the adapter only obtains it.
package oracle.tip.adapter.api;

public interface CredentialStoreFrameworkWrapper {
}
