// Stand-in for the host SDK type TextAreaObject: a multi-line text control (the host's UI toolkit is not to be had).
package oracle.tip.tools.presentation.uiobjects.sdk;

public class TextAreaObject extends TextBoxObject {
    private final int columns;
    private final int rows;

    public TextAreaObject(String value, int columns, int rows, boolean readOnly) {
        super(value, readOnly);
        this.columns = columns;
        this.rows = rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }
}
