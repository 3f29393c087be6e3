// Stand-in for the host SDK type RESTConverterException: a failed Swagger to WADL conversion (the SDK can't be had here).
package oracle.soa.rest.converters;

public class RESTConverterException extends Exception {
    public RESTConverterException(String message) {
        super(message);
    }
}
