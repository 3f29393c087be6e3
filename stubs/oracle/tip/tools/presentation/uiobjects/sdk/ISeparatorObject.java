// Stand-in for the host SDK type ISeparatorObject: a separator line between fields (the host's UI toolkit is not to be had).
package oracle.tip.tools.presentation.uiobjects.sdk;

public interface ISeparatorObject extends UIObject {
}
