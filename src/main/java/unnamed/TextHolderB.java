/*
 * Holds one string from its constructor; no method returns it.
 */
package unnamed;

public class TextHolderB {
    private String text;

    public TextHolderB(String text){
        this.text = text;
    }
}
