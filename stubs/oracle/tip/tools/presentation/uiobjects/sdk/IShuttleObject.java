// Stand-in for the host SDK type IShuttleObject: a two-list chooser; its value is the chosen names (the host's UI toolkit is not to be had).
package oracle.tip.tools.presentation.uiobjects.sdk;

public interface IShuttleObject extends UIObject {
    enum MultiSelectComponentType { SELECT_SHUTTLE, SELECT_ORDER_SHUTTLE }
}
