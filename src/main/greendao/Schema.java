// The app's greenDAO schema: run at generate-sources (see pom.xml), it writes the entities,
// their DAOs, DaoSession and DaoMaster of com.minovik.whatsapp.unseen.chats.db into the folder given.
import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;

public class Schema {
    public static void main(String[] args) throws Exception {
        org.greenrobot.greendao.generator.Schema schema =
                new org.greenrobot.greendao.generator.Schema(1, "com.minovik.whatsapp.unseen.chats.db");

        Entity contact = schema.addEntity("Contact");
        // Senders are keyed by display name, so two chats with the same name share one Contact;
        // messages point to it by that name.
        contact.addStringProperty("full_name").primaryKey();

        Entity message = schema.addEntity("Message");
        message.addIdProperty();
        message.addStringProperty("msg");
        message.addStringProperty("contact_full_name");
        message.addStringProperty("date");
        message.addStringProperty("time");
        message.addStringProperty("status");

        // Without args[0], the output folder, this throws.
        new DaoGenerator().generateAll(schema, args[0]);
    }
}
