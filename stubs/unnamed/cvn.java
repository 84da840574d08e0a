package unnamed;

import org.greenrobot.eventbus.EventBus;

/** Stand-in for the renamed event bus cvn: hands on to the served greenrobot EventBus default instance. */
public class cvn {
    private static final cvn INSTANCE = new cvn();

    public static cvn a() {
        return INSTANCE;
    }

    /** register */
    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** isRegistered */
    public boolean b(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /** unregister */
    public void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** post */
    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}
