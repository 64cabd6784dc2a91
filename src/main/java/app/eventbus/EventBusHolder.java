/*
 * Holds one EventBus, built when the class loads, in the static instance field; every static post
 * method forwards to it, and postQueued posts exactly like post.
 */
package app.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusHolder {

  public static void post(Object event) {
    instance.bus.post(event);
    return;
  }

  public static void postSticky(Object event) {
    instance.bus.postSticky(event);
    return;
  }

  public static void postQueued(Object event) {
    instance.bus.post(event);
    return;
  }

  public EventBus bus;

  public EventBusHolder() {
    bus = EventBus.builder().build();
  }

  final public static EventBusHolder instance = new EventBusHolder();
}
