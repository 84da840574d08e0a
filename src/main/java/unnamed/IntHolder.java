/*
 * Stores one int given at construction; no accessor reads it back.
 */
package unnamed;

public class IntHolder {
    private int number;
    public IntHolder(int number){
        this.number = number;
    }
}
