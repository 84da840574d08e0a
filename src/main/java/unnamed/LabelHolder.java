/*
 * Holds a text value set once at construction and returned by getText.
 */
package unnamed;

public class LabelHolder {
    private String text;

    public LabelHolder(String text){
        this.text = text;
    }
    public String getText() {
        return text;
    }
}
