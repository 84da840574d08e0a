/*
 * Keeps one int passed to the constructor; no method returns it.
 */
package unnamed;

public class IntHolderC {
    private int number;

    public IntHolderC(int number){
        this.number = number;
    }
}
