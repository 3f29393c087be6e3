// Stand-in for the host SDK type ILabelObject: a text label control (the host's UI toolkit is not to be had).
package oracle.tip.tools.presentation.uiobjects.sdk;

public interface ILabelObject extends UIObject {
    enum Alignment { LEFT, CENTER, RIGHT }

    String getIconURL();
}
