// Stand-in for the host SDK type CredentialStoreFrameworkWrapperImpl: the host's credential store; the adapter only obtains it.
package oracle.tip.adapter.fw.security;

import oracle.tip.adapter.api.CredentialStoreFrameworkWrapper;

public class CredentialStoreFrameworkWrapperImpl implements CredentialStoreFrameworkWrapper {
}
