/*
 * Keeps one text value from the constructor, readable through getText.
 */
package unnamed;

public class TextHolderE {
    private String text;

    public String getText() {
        return text;
    }

    public TextHolderE(String text){
        this.text = text;
    }
}
