/*
 * Converts a Swagger JSON file into wadl.wadl and schema.xsd inside a given directory, printing
 * what the converter returns and whether a schema file was written.
 */
package example;

import java.io.File;

import oracle.monetization.cloud.adapter.designtime.OMCSwaggerToWADLConverterImpl;
import oracle.soa.rest.converters.RESTConverterException;

/**
 * convert <swagger.json> <dir>: the converter's three-path form, writing wadl.wadl and schema.xsd
 * into the directory (made when missing).
 */
public final class ConvertCommand {

    private ConvertCommand() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: convert <swagger.json> <dir>");
            return;
        }
        File dir = new File(args[1]);
        // The boolean result is not checked, so an already existing directory passes without
        // notice.
        dir.mkdirs();
        File wadl = new File(dir, "wadl.wadl");
        File xsd = new File(dir, "schema.xsd");
        try {
            System.out.println("WADL: " + new OMCSwaggerToWADLConverterImpl().convertToWADL(args[0], wadl.getPath(), xsd.getPath()));
            // Whether an XSD exists is judged from the file on disk after conversion, so a
            // conversion that writes no schema prints the "none" line.
            System.out.println("XSD:  " + (xsd.exists() ? xsd.toURI() : "none (no operation has a schema)"));
        } catch (RESTConverterException e) {
            System.out.println("convert failed: " + e.getMessage());
        }
    }
}
