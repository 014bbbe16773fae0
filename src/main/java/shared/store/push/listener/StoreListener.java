package shared.store.push.listener;

/**
 * Receives push notifications delivered by the push store.
 */
public interface StoreListener {

    /**
     * @param payload the notification's payload as sent by the server
     */
    void onNotification(String payload);
}
