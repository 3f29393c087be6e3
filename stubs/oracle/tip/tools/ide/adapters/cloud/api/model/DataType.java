// Stand-in for the host SDK type DataType: the built-in data types, named as in XML Schema.
package oracle.tip.tools.ide.adapters.cloud.api.model;

public enum DataType {
    STRING("string"), INT("int"), LONG("long"), SHORT("short"), DATE("date"), DATETIME("dateTime"),
    BOOLEAN("boolean"), INTEGER("integer"), ID("ID"), OBJECT("anyType"), BYTE("byte"), DOUBLE("double"),
    QNAME("QName"), FLOAT("float"), DECIMAL("decimal"), TIME("time"), BASE64("base64Binary"), NULL("null"),
    ARRAY("array");

    private final String dataType;

    DataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }
}
