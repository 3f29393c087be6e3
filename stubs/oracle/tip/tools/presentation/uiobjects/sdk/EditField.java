// Stand-in for the host SDK type EditField: a labelled field of a wizard page (the host's UI toolkit is not to be had).
package oracle.tip.tools.presentation.uiobjects.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class EditField {
    public enum LabelFieldLayout { ONE_ROW_LAYOUT, TWO_ROW_LAYOUT }

    public enum LabelFieldAlignment { LEFT_LEFT, LEFT_RIGHT, RIGHT_LEFT }

    private final String name;
    private final String label;
    private final String description;
    private final boolean required;
    private final boolean disabled;
    private final UIObject object;
    private final LabelFieldLayout layout;
    private final String helpText;
    private final LabelFieldAlignment alignment;

    EditField(String name, String label, String description, boolean required, boolean disabled, UIObject object,
              LabelFieldLayout layout, String helpText, LabelFieldAlignment alignment) {
        this.name = name;
        this.label = label;
        this.description = description;
        this.required = required;
        this.disabled = disabled;
        this.object = object;
        this.layout = layout;
        this.helpText = helpText;
        this.alignment = alignment;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public UIObject getObject() {
        return object;
    }

    public LabelFieldLayout getLayout() {
        return layout;
    }

    public String getHelpText() {
        return helpText;
    }

    public LabelFieldAlignment getAlignment() {
        return alignment;
    }

    /** Field name to control, in page order. */
    public static Map<String, UIObject> getObjectMap(EditField[] fields) {
        Map<String, UIObject> map = new LinkedHashMap<String, UIObject>();
        for (EditField field : fields) {
            map.put(field.getName(), field.getObject());
        }
        return map;
    }

    /** Field name to field, in page order. */
    public static Map<String, EditField> getFieldMap(EditField[] fields) {
        Map<String, EditField> map = new LinkedHashMap<String, EditField>();
        for (EditField field : fields) {
            map.put(field.getName(), field);
        }
        return map;
    }
}
