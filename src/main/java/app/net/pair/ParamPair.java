/*
 * A name/value pair for the Apache HttpClient NameValuePair interface. Both values are fixed at
 * construction because there are no setters.
 */
package app.net.pair;

import org.apache.http.NameValuePair;

public class ParamPair      
implements NameValuePair{
    private String name, value;

    public ParamPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getName() {
        return name;
    }

}
