/*
 * Keeps one string value from the constructor, read back through getValue.
 */
package unnamed;

public class ValueHolderAlt {
    private String value;
    public ValueHolderAlt(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
