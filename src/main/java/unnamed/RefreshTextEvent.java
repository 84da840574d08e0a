/*
 * Event holding one text string set at construction, with no accessor.
 */
package unnamed;

public class RefreshTextEvent {
    private String text;

    public RefreshTextEvent(String text){
        this.text = text;
    }
}
