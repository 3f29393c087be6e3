// Stand-in for the host SDK type SwaggerToWADLConverterImpl: the converter base that the adapter's
// converter overrides (the SDK can't be had here). The work lives in the subclass.
package oracle.soa.rest.converters.impl.swagger2wadl;

import java.io.File;
import java.net.URL;

import oracle.soa.rest.converters.RESTConverterException;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.Application;

public abstract class SwaggerToWADLConverterImpl {

    protected abstract Application getWADLApplication() throws Exception;

    public abstract String convertToWADL(String swagger) throws RESTConverterException;

    public abstract String convertToWADL(URL swaggerUrl) throws RESTConverterException;

    public abstract String convertToWADL(File swaggerFile) throws RESTConverterException;

    public abstract String convertToWADL(String swaggerFile, String wadlFile, String schemaFile) throws RESTConverterException;

    public abstract String convertToWADL(URL swaggerUrl, String dirName) throws RESTConverterException;

    public abstract String convertToWADL(String swaggerFileName, String dir) throws RESTConverterException;
}
