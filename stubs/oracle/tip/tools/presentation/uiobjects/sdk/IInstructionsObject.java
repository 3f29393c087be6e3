// Stand-in for the host SDK type IInstructionsObject: a block of next-step instructions (the host's UI toolkit is not to be had).
package oracle.tip.tools.presentation.uiobjects.sdk;

import java.util.ArrayList;
import java.util.List;

public interface IInstructionsObject extends UIObject {
    String getTitle();

    String getHeading();

    List<String> getInstructions();

    final class Factory {
        private Factory() {
        }

        public static IInstructionsObject createInstructionsObject(String iconUrl, String title, String subtitle,
                                                                   String toggleLabel, String toggleDescription,
                                                                   String heading, List<String> instructions) {
            List<String> steps = new ArrayList<String>(instructions);
            return new IInstructionsObject() {
                public String getTitle() {
                    return title;
                }

                public String getHeading() {
                    return heading;
                }

                public List<String> getInstructions() {
                    return steps;
                }

                /** The heading and the steps, a line each. */
                public String getValue() {
                    return heading + "\n" + String.join("\n", steps);
                }

                public void setValue(String value) {
                    throw new UnsupportedOperationException("instructions are read-only");
                }
            };
        }
    }
}
