// Stand-in for the host SDK type UIFactory: makes the wizard's controls and reads the user's values (the host's UI toolkit is not to be had).
package oracle.tip.tools.presentation.uiobjects.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UIFactory {
    private UIFactory() {
    }

    public static ISelectItem createSelectItem(String value, String displayName, String description) {
        return new ISelectItem() {
            public String getValue() {
                return value;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getDescription() {
                return description;
            }
        };
    }

    public static ISelectItem createSelectItem(String value, String description) {
        return createSelectItem(value, value, description);
    }

    /** A drop-down list; its value is the chosen item's value. */
    public static UIObject createSelectObject(List<ISelectItem> items, boolean multiSelect, String placeholder,
                                              String selectedValue, boolean submitOnChange, boolean filterable,
                                              String filterText, Object listener) {
        // This stub keeps only the items and the selected value and ignores the other arguments,
        // so multi-select, the placeholder, filtering, submit-on-change and the listener have no
        // effect here, unlike the host's factory, which renders a control from them.
        return new ListObject(items, selectedValue);
    }

    /** A shuttle; its value is the chosen names joined by commas. */
    public static IShuttleObject createShuttleObject(List<ISelectItem> items, String availableLabel,
                                                     List<String> selectedValues, String selectedLabel,
                                                     IShuttleObject.MultiSelectComponentType type, boolean sort,
                                                     boolean filterable, String filterText, boolean readOnly,
                                                     Object listener, Object validator) {
        List<String> chosen = new ArrayList<String>();
        for (String value : selectedValues) {
            if (value != null && value.length() > 0) {
                chosen.add(value);
            }
        }
        return new ShuttleObject(items, String.join(",", chosen));
    }

    public static TextBoxObject createTextBox(String value, boolean readOnly) {
        return new TextBoxObject(value, readOnly);
    }

    public static TextAreaObject createTextArea(String value, int columns, int rows, boolean readOnly) {
        return new TextAreaObject(value, columns, rows, readOnly);
    }

    public static ILabelObject createLabelObject(String iconUrl, String text, ILabelObject.Alignment alignment) {
        // The alignment is ignored in this stub; the label keeps only its icon URL and text.
        return new LabelObject(iconUrl, text);
    }

    public static ILabelObject createLabelObject(String iconUrl, String text, boolean header) {
        // The header flag is ignored in this stub, so a header label and a plain label come out
        // the same.
        return new LabelObject(iconUrl, text);
    }

    public static ISeparatorObject createSeparatorObject() {
        return new ISeparatorObject() {
            public String getValue() {
                return "";
            }

            public void setValue(String value) {
                throw new UnsupportedOperationException("a separator holds no value");
            }
        };
    }

    public static EditField createEditField(String name, String label, String description, UIObject object) {
        return createEditField(name, label, description, false, false, object,
                               EditField.LabelFieldLayout.ONE_ROW_LAYOUT, null, EditField.LabelFieldAlignment.LEFT_LEFT);
    }

    public static EditField createEditField(String name, String label, String description, boolean required,
                                            boolean disabled, UIObject object, EditField.LabelFieldLayout layout,
                                            String helpText, int rowIdentifier,
                                            EditField.LabelFieldAlignment alignment) {
        // The row identifier is dropped here; the field is built from the other arguments alone.
        return createEditField(name, label, description, required, disabled, object, layout, helpText, alignment);
    }

    public static EditField createEditField(String name, String label, String description, boolean required,
                                            boolean disabled, UIObject object, EditField.LabelFieldLayout layout,
                                            String helpText, EditField.LabelFieldAlignment alignment) {
        return new EditField(name, label, description, required, disabled, object, layout, helpText, alignment);
    }

    /** The value of the named field, null when there is no such field. */
    public static String getStringValue(Map<String, UIObject> objects, String name) {
        UIObject object = objects.get(name);
        return object == null ? null : object.getValue();
    }

    /** The names chosen in the named field, one entry each. */
    public static List<String[]> getStringValues(Map<String, UIObject> objects, String name) {
        List<String[]> values = new ArrayList<String[]>();
        String value = getStringValue(objects, name);
        if (value != null) {
            for (String one : value.split(",")) {
                if (one.trim().length() > 0) {
                    values.add(new String[] { one.trim() });
                }
            }
        }
        return values;
    }

    private static class ListObject implements UIObject {
        private final List<ISelectItem> items;
        private String value;

        ListObject(List<ISelectItem> items, String value) {
            this.items = new ArrayList<ISelectItem>(items);
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<ISelectItem> getItems() {
            return items;
        }
    }

    private static class ShuttleObject extends ListObject implements IShuttleObject {
        ShuttleObject(List<ISelectItem> items, String value) {
            super(items, value);
        }
    }

    private static class LabelObject implements ILabelObject {
        private final String iconUrl;
        private final String text;

        LabelObject(String iconUrl, String text) {
            this.iconUrl = iconUrl;
            this.text = text;
        }

        public String getIconURL() {
            return iconUrl;
        }

        public String getValue() {
            return text;
        }

        public void setValue(String value) {
            throw new UnsupportedOperationException("a label is read-only");
        }
    }
}
