// Stand-in for the host SDK type HiddenPropsHandler: the host SDK can't be had here; a marker the
// outbound connection implements (no member is called).
package oracle.tip.tools.ide.adapters.cloud.api.connection;

public interface HiddenPropsHandler {
}
