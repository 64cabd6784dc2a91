// Stand-in for the legacy chat UI SDK (com.salesforce.android.chat.ui), which no registry serves: only the member
// that the app's ChatAppLinkClickListener implements. Not the SDK's code.
package com.salesforce.android.chat.ui;

/** Told of an app link tapped in the chat. */
public interface AppLinkClickListener {
  void a(String url);
}
