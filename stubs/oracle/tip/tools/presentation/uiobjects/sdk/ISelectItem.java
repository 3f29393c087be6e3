// Stand-in for the host SDK type ISelectItem: one choice of a list control (the host's UI toolkit is not to be had).
package oracle.tip.tools.presentation.uiobjects.sdk;

public interface ISelectItem {
    String getValue();

    String getDisplayName();

    String getDescription();
}
