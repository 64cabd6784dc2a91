// Stand-in for the legacy chat UI SDK (com.salesforce.android.chat.ui), which no registry serves: only the member
// that the app calls. Not the SDK's code.
package com.salesforce.android.chat.ui;

/** The chat UI session: the app calls this before it hands a tapped app link on. */
public interface ChatUIClient {
  void d();
}
