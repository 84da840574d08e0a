/*
 * Keeps a single text value passed to the constructor; nothing reads it back.
 */
package unnamed;

public class TextHolderA {
    private String text;
    public TextHolderA(String aText){
        this.text = aText;
    }
}
