package example;

import java.util.Arrays;

/**
 * The example that plays the host: each command does the host's part of one job of the adapter
 * and prints what comes back. Usage: Example ping|browse|convert|wizard|invoke|receive args...
 */
public final class Example {

    private Example() {
    }

    public static void main(String[] args) throws Exception {
        String command = args.length > 0 ? args[0] : "";
        String[] rest = args.length > 0 ? Arrays.copyOfRange(args, 1, args.length) : args;
        switch (command) {
            case "ping" -> PingCommand.main(rest);
            case "browse" -> BrowseCommand.main(rest);
            case "convert" -> ConvertCommand.main(rest);
            case "wizard" -> WizardCommand.main(rest);
            case "invoke" -> InvokeCommand.main(rest);
            case "receive" -> ReceiveCommand.main(rest);
            default -> System.err.println("usage: Example ping|browse|convert|wizard|invoke|receive args...");
        }
    }
}
