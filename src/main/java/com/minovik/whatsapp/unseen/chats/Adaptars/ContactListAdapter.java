/*
 * Each row is bound from the database on the spot: the contact's name plus the text and time of
 * the last message stored under that name. A long press, or a plain click once anything is
 * selected, toggles a contact in the selection. Every toggle retitles the action bar, swaps the
 * info and Delete menu items and rebinds all rows. deleteSelected changes only the database and
 * the selection, and leaves the contacts list and the toolbar to the caller.
 */
package com.minovik.whatsapp.unseen.chats.Adaptars;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovik.whatsapp.unseen.chats.R;
import com.minovik.whatsapp.unseen.chats.db.Contact;
import com.minovik.whatsapp.unseen.chats.db.DaoSession;
import com.minovik.whatsapp.unseen.chats.db.Message;
import com.minovik.whatsapp.unseen.chats.db.MessageDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

// Lists the senders with their last message; long presses select senders for deletion
public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {

    private static final int SELECTED_COLOR = 0xFFB2DFDB;
    private final List<Contact> contacts;
    private final Context context;
    private final DaoSession daoSession;
    /**
     * May be null; showSelection then leaves the menu items alone and only retitles the action
     * bar.
     */
    private final Menu menu;
    private final Activity activity;
    /**
     * Membership goes through List.contains and remove, so it follows Contact's equals.
     */
    private final List<Contact> selected = new ArrayList<Contact>();

    public ContactListAdapter(List<Contact> contacts, Context context, DaoSession daoSession, Menu menu,
                              FirebaseAnalytics analytics, Activity activity) {
        this.contacts = contacts;
        this.context = context;
        this.daoSession = daoSession;
        this.menu = menu;
        this.activity = activity;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.row_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        final Contact contact = contacts.get(position);
        List<Message> messages = messagesOf(contact).list();
        // The query asks for no order, so the shown message is whatever row comes back last. A
        // contact with no messages gets a fresh Message, so the setText calls below need no null
        // check.
        Message last = messages.isEmpty() ? new Message() : messages.get(messages.size() - 1);
        holder.name.setText(contact.getFull_name());
        holder.message.setText(last.getMsg());
        holder.time.setText(last.getTime());
        // Views are recycled, so both colours must be set on every bind.
        holder.itemView.setBackgroundColor(selected.contains(contact) ? SELECTED_COLOR : Color.TRANSPARENT);
        // Listeners are replaced on each bind, so a recycled row never acts on the contact it
        // showed before.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggle(contact);
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside selection mode a plain click does nothing.
                if (!selected.isEmpty()) toggle(contact);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    private QueryBuilder<Message> messagesOf(Contact contact) {
        return daoSession.getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Contact_full_name.eq(contact.getFull_name()));
    }

    private void toggle(Contact contact) {
        // remove returns false when the contact was absent, so one call adds or removes it; long
        // presses on A, B and C followed by a click on C leave two selected.
        if (!selected.remove(contact)) selected.add(contact);
        showSelection();
    }

    // The toolbar counts the selection and offers Delete while there is one
    private void showSelection() {
        boolean selecting = !selected.isEmpty();
        if (menu != null) {
            menu.findItem(R.id.action_info).setVisible(!selecting);
            menu.findItem(R.id.mn_delete).setVisible(selecting);
        }
        ((AppCompatActivity) activity).getSupportActionBar().setTitle(selecting
                ? selected.size() + " Selected" : context.getString(R.string.app_name));
        // Rebinds every row so backgrounds follow the selection; this also reruns each row's
        // message query.
        notifyDataSetChanged();
    }

    public void removeActionMode() {
        selected.clear();
        showSelection();
    }

    // Deletes the selected senders and all their messages
    public void deleteSelected() {
        for (Contact contact : selected) {
            // Messages go first, by a bulk delete on the contact's name, then the contact row. The
            // loop never edits selected, which is cleared only after it.
            messagesOf(contact).buildDelete().executeDeleteWithoutDetachingEntities();
            daoSession.getContactDao().delete(contact);
        }
        selected.clear();
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView message;
        final TextView time;

        ContactViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            message = itemView.findViewById(R.id.tv_message);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
