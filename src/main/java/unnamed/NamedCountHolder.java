/*
 * Pairs a name with an int count, both fixed at construction and readable through getters.
 */
package unnamed;

public class NamedCountHolder {
    private String name;
    private int count;

    public NamedCountHolder(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
