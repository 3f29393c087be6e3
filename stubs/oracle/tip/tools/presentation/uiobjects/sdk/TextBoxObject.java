// Stand-in for the host SDK type TextBoxObject: a one-line text control (the host's UI toolkit is not to be had).
package oracle.tip.tools.presentation.uiobjects.sdk;

public class TextBoxObject implements UIObject {
    private String value;
    private final boolean readOnly;

    public TextBoxObject(String value, boolean readOnly) {
        this.value = value;
        this.readOnly = readOnly;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
