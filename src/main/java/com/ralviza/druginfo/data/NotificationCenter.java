package com.ralviza.druginfo.data;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance that passes numbered notifications from the fragments to whoever observes
 * that number: MainActivity shows its progress wheel on 1 and hides it on 2.
 */
public class NotificationCenter {
    private static final NotificationCenter instance = new NotificationCenter();
    private final SparseArray<List<NotificationCenterDelegate>> observers = new SparseArray<>();

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    public static NotificationCenter getInstance() {
        return instance;
    }

    public synchronized void addObserver(NotificationCenterDelegate observer, int id) {
        List<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        if (!list.contains(observer)) list.add(observer);
    }

    public synchronized void removeObserver(NotificationCenterDelegate observer, int id) {
        List<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) list.remove(observer);
    }

    /**
     * Calls each observer of this id on the caller's thread. A copy of the list is walked, so an
     * observer may remove itself while it is notified.
     */
    public void postNotificationName(int id, Object... args) {
        List<NotificationCenterDelegate> list;
        synchronized (this) {
            List<NotificationCenterDelegate> current = observers.get(id);
            if (current == null) return;
            list = new ArrayList<>(current);
        }
        for (NotificationCenterDelegate observer : list) {
            observer.didReceivedNotification(id, args);
        }
    }
}
