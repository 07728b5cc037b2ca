/*
 * Drives MainActivity's screen through several flows: asking for notification access by dialog and
 * snackbar, listing stored senders, the banner, pressing back twice to exit, and selecting and
 * deleting chats. Data goes into the database through the DAOs before start. Results are read from
 * views, toasts, dialogs and the database.
 */
package com.minovik.whatsapp.unseen.chats;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minovik.whatsapp.unseen.chats.db.Contact;
import com.minovik.whatsapp.unseen.chats.db.Message;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    private static ViewGroup snackbar(MainActivity activity) {
        // The snackbar stub adds its bar to this content frame after the activity layout, so a
        // second child means a bar is showing.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return content.getChildCount() > 1 ? (ViewGroup) content.getChildAt(1) : null;
    }

    @Test
    public void startWithoutAccessAsksForItUntilGiven() {
        ActivityController<MainActivity> controller = start(false);
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.emptyListView.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable Permission", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        // Declining leaves a snackbar at the top; the stub places bars at the bottom, so TOP shows
        // that the activity moves it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        ViewGroup bar = snackbar(activity);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) bar.getLayoutParams()).gravity);
        assertEquals("Enable Notification Permission", ((TextView) bar.getChildAt(0)).getText().toString());

        // Child 1 is the action button; clicking it shows a fresh dialog and removes the bar.
        bar.getChildAt(1).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertNull(snackbar(activity));

        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting opens the system listener settings; coming back still without access brings
        // the snackbar back.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
        controller.pause().resume();
        assertEquals("Enable Notification Permission", ((TextView) snackbar(activity).getChildAt(0)).getText().toString());
    }

    private static void saved(String name, String text, String time) {
        // insertOrReplace is needed because the name is the contact's key and saved runs twice for
        // Alice; a null id lets the database assign one.
        db().getContactDao().insertOrReplace(new Contact(name));
        db().getMessageDao().insert(new Message(null, text, name, "01-Jan", time, "new"));
    }

    @Test
    public void startListsSendersNewestFirstWithoutDialogWhenAccessGiven() {
        saved("Alice", "hi", "10:00 AM");
        saved("Alice", "bye", "10:05 AM");
        saved("Bob", "yo", "10:06 AM");

        MainActivity activity = start(true).get();

        // Bob's 10:06 message is the newest, so he comes first; Alice's row shows her later
        // message, bye at 10:05.
        assertEquals(Arrays.asList("Bob: yo", "Alice: bye"), rows(activity));
        assertEquals("10:05 AM", ((TextView) activity.recyclerView.getChildAt(1).findViewById(R.id.tv_time)).getText());
        assertEquals(View.GONE, activity.emptyListView.getVisibility());
        assertEquals("WA Delete", activity.getActionBar().getTitle());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static int bannersWhenPurchased(String purchased) {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("ISPURCHASED", purchased).commit();
        ActivityController<MainActivity> controller = start(true);
        // A second resume must not add a second banner.
        controller.pause().resume();
        return controller.get().adLayout.getChildCount();
    }

    @Test
    public void oneBannerUnlessPurchased() {
        assertEquals(1, bannersWhenPurchased(null));
        assertEquals(1, bannersWhenPurchased("false"));
        // Only the string "true" removes the banner; a missing value or "false" keeps one.
        assertEquals(0, bannersWhenPurchased("true"));
    }

    @Test
    public void backTwiceWithinFiveSecondsLeaves() {
        MainActivity activity = start(true).get();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After a full five seconds the first press has expired, so the next press only shows a
        // second toast; the third, straight after it, leaves.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static MainActivity selectTwoOfThree() {
        for (String name : new String[] {"Alice", "Bob", "Carol"}) saved(name, "hi " + name, "10:00 AM");
        MainActivity activity = start(true).get();
        // Long presses select all three rows. The click on the third then deselects it, since a
        // click toggles once a selection exists, which leaves two.
        activity.recyclerView.getChildAt(0).performLongClick();
        activity.recyclerView.getChildAt(1).performLongClick();
        activity.recyclerView.getChildAt(2).performLongClick();
        activity.recyclerView.getChildAt(2).performClick();
        assertEquals("2 Selected", activity.getActionBar().getTitle());
        assertTrue(activity.menu.findItem(R.id.mn_delete).isVisible());
        assertFalse(activity.menu.findItem(R.id.action_info).isVisible());
        // Delete only asks for confirmation; nothing is removed until a dialog button is pressed.
        activity.onOptionsItemSelected(activity.menu.findItem(R.id.mn_delete));
        assertEquals("Delete Selected Chats", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        return activity;
    }

    private static void assertSelectionEnded(MainActivity activity) {
        assertEquals("WA Delete", activity.getActionBar().getTitle());
        assertFalse(activity.menu.findItem(R.id.mn_delete).isVisible());
        assertTrue(activity.menu.findItem(R.id.action_info).isVisible());
    }

    @Test
    public void yesDeletesSelectedChatsWithTheirMessages() {
        MainActivity activity = selectTwoOfThree();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The first two rows were selected, so only Alice, shown third, remains; Bob and Carol
        // lose their messages too.
        assertEquals(Arrays.asList("Alice: hi Alice"), rows(activity));
        assertEquals(1, db().getContactDao().count());
        assertTrue(messages("Bob").isEmpty() && messages("Carol").isEmpty());
        assertSelectionEnded(activity);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noKeepsChatsAndNewMessageEndsSelection() {
        MainActivity activity = selectTwoOfThree();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel keeps every chat and the selection.
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows(activity).size());
        assertEquals("2 Selected", activity.getActionBar().getTitle());

        // A message from a new sender clears the selection and adds a fourth contact.
        post("Dave", "hello");
        assertSelectionEnded(activity);
        assertEquals(4, db().getContactDao().count());
    }
}
