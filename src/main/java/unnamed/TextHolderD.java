/*
 * Holds one text string set at construction and returned by getText.
 */
package unnamed;

public class TextHolderD {
    private String text;

    public String getText() {
        return text;
    }

    public TextHolderD(String text){
        this.text = text;
    }
}
