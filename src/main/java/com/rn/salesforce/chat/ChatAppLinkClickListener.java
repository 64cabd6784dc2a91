package com.rn.salesforce.chat;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.salesforce.android.chat.ui.AppLinkClickListener;
import com.salesforce.android.chat.ui.ChatUIClient;

public class ChatAppLinkClickListener implements AppLinkClickListener {
    private ReactApplicationContext reactContext;
    /**
     * Set only through setChatUIClient, not by the constructor.
     */
    private ChatUIClient chatUIClient;

    public ChatAppLinkClickListener(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public void a(String url) {
        chatUIClient.d();
        Intent intent = new Intent(this.reactContext, this.reactContext.getCurrentActivity().getClass());
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("rms://" + url));
        // The new-task flag is needed because the intent is started from the application context,
        // not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.reactContext.getApplicationContext().startActivity(intent);
    }

    public void setChatUIClient(ChatUIClient _chatUIClient) {
            this.chatUIClient = _chatUIClient;
    }
}
