// Stand-in for the NetEase NIM SDK (not served, not rebuilt): in-memory, one process.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/** Observers of the logged-in account; MsgService calls them when something is sent to it. */
public class MsgServiceObserve {
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();
    private final List<Observer<IMMessage>> revokeObservers = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    /** Nothing revokes messages in this stand-in, so these observers are kept but never called. */
    public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
        observe(revokeObservers, observer, register);
    }

    private static <T> void observe(List<T> list, T observer, boolean register) {
        if (register) {
            list.add(observer);
        } else {
            list.remove(observer);
        }
    }

    void notifyReceive(List<IMMessage> messages) {
        for (Observer<List<IMMessage>> observer : new ArrayList<>(receiveObservers)) {
            observer.onEvent(messages);
        }
    }

    void notifyCustomNotification(CustomNotification notification) {
        for (Observer<CustomNotification> observer : new ArrayList<>(notificationObservers)) {
            observer.onEvent(notification);
        }
    }
}
