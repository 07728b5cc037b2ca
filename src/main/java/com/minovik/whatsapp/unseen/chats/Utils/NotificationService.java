/*
 * Reads the title, text and ticker of each posted notification from any app and sends them, with
 * the package name, as a local broadcast; it filters nothing and leaves that to the receiver.
 */
package com.minovik.whatsapp.unseen.chats.Utils;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Objects;

// Hands every posted notification on to MainActivity as the local broadcast "Msg"
public class NotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        CharSequence bigText = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);

        Intent msg = new Intent("Msg");
        msg.putExtra("package", sbn.getPackageName());
        // Objects.toString with a null default keeps a missing field null instead of turning it
        // into the string "null".
        msg.putExtra("title", Objects.toString(extras.getCharSequence(Notification.EXTRA_TITLE), null));
        // The expanded big text wins over the short text when both are set.
        msg.putExtra("text", Objects.toString(bigText != null ? bigText : text, null));
        msg.putExtra("androidText", Objects.toString(text, null));
        msg.putExtra("ticker", Objects.toString(sbn.getNotification().tickerText, null));
        LocalBroadcastManager.getInstance(this).sendBroadcast(msg);
    }
}
