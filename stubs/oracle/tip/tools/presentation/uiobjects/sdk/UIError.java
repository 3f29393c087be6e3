// Stand-in for the host SDK type UIError: a validation message a page returns (the host's UI toolkit is not to be had).
package oracle.tip.tools.presentation.uiobjects.sdk;

public class UIError {
}
