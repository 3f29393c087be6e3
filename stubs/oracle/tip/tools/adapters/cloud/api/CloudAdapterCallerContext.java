// Stand-in for the host SDK type CloudAdapterCallerContext: which host product opened the wizard.
package oracle.tip.tools.adapters.cloud.api;

public class CloudAdapterCallerContext {
    public enum PRODUCT { ICS_WEB, IDE }

    private final PRODUCT product;

    public CloudAdapterCallerContext(PRODUCT product) {
        this.product = product;
    }

    public PRODUCT getProduct() {
        return product;
    }
}
