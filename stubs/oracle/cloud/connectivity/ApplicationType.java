// Stand-in for the host SDK type ApplicationType: the kind of application an endpoint connects to, with its icons.
package oracle.cloud.connectivity;

public class ApplicationType {
    private final String name;
    private final IconSet iconSet;

    public ApplicationType(String name, IconSet iconSet) {
        this.name = name;
        this.iconSet = iconSet;
    }

    public String getName() {
        return name;
    }

    public IconSet getIconSet() {
        return iconSet;
    }

    public static class IconSet {
        private final Icon small;

        public IconSet(Icon small) {
            this.small = small;
        }

        public Icon getSmall() {
            return small;
        }
    }

    public static class Icon {
        private final String iconURL;

        public Icon(String iconURL) {
            this.iconURL = iconURL;
        }

        public String getIconURL() {
            return iconURL;
        }
    }
}
