/*
 * Builds a platform NotificationChannelGroup from a group id and a display name.
 */
package notification;

import android.app.NotificationChannelGroup;

abstract public class NotificationChannelFactory {

  public static NotificationChannelGroup createChannelGroup(String groupId, CharSequence name) {
    return new NotificationChannelGroup(groupId, name);
  }
}
