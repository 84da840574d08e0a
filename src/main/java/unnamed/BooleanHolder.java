/*
 * Carries one boolean, fixed at construction and read through getFlag.
 */
package unnamed;

public class BooleanHolder {
    private boolean flag;
    public BooleanHolder(boolean flag){
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
