/*
 * Carries one long timestamp, set at construction and read through getTimestamp.
 */
package unnamed;

public class TimestampHolder {
    private long timestamp;

    public long getTimestamp() {return timestamp;}

    public TimestampHolder(long timestamp){
        this.timestamp = timestamp;
    }
}
