package notification;

/**
 * Abstract with only static members, so it is never instantiated.
 */
abstract public class NotificationSetup {

  // Intentionally does nothing.
  public static void init() {
  }

}
