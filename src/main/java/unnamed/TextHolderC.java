/*
 * Stores one text string at construction, with no accessor.
 */
package unnamed;

public class TextHolderC {
    private String text;

    public TextHolderC(String text){
        this.text = text;
    }
}
