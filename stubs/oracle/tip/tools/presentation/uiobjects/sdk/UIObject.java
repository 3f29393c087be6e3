// Stand-in for the host SDK type UIObject: a wizard control; the host's renderer is not to be had, so it holds its value.
package oracle.tip.tools.presentation.uiobjects.sdk;

import java.util.Collections;
import java.util.List;

public interface UIObject {
    /** The value shown, or the one the user picked (a shuttle's choices joined by commas). */
    String getValue();

    void setValue(String value);

    /** The choices a list offers; none for other controls. */
    default List<ISelectItem> getItems() {
        return Collections.emptyList();
    }
}
