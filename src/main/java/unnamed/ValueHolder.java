/*
 * Holds one string value set at construction, returned by getValue.
 */
package unnamed;

public class ValueHolder {
    private String value;
    public ValueHolder(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
