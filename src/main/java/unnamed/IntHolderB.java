/*
 * Stores one int set at construction; no getter exposes it.
 */
package unnamed;

public class IntHolderB {
    private int number;

    public IntHolderB(int number){
        this.number = number;
    }
}
