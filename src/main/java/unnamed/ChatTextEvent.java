/*
 * Event carrying a text string; the VIP dialog's buttons post it with empty text.
 */
package unnamed;

public class ChatTextEvent {
    private String text;

    public ChatTextEvent(String text){
        this.text = text;
    }

}
