// Part of the backend stand-in (a local test server, not the SDK's real backend): the
// customer-service area. FAQ from the data file faq.json beside it, question types, feedback and
// GM tickets (with the names of their uploaded images), their replies and closing, the float ball's red
// dot and the VIP prompt. Tickets live in memory; the stand-in "service" answers every message
// of the user with a fixed acknowledgement, so a ticket is open for the user's reply until closed.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class CustomEndpoints {

    /** Ticket status: waiting for the service, answered (the user may reply), closed. */
    static final String WAITING = "0";
    static final String ANSWERED = "1";
    static final String CLOSED = "2";
    static final String SERVICE_ACK = "Thank you, we have received your message. Our support team will look into it.";

    /** One feedback / GM ticket. */
    static final class Ticket {
        int id;
        String uid;
        String status = WAITING;
        String type;
        String title;
        String content;
        String images;
        String appName;
        String server;
        String roleName;
        String roleId;
        long createdAt;
        /** A service answer the user has not read yet (the red dot). */
        boolean unread;
        /** Every other field of the form (device, pay order, reported role...), as sent. */
        final Map<String, String> form = new LinkedHashMap<>();
        final List<Message> messages = new ArrayList<>();
    }

    /** One message of a ticket's conversation; the first is the user's question. */
    static final class Message {
        boolean fromUser;
        String content;
        String images;
        long at;

        Message(boolean fromUser, String content, String images) {
            this.fromUser = fromUser;
            this.content = content;
            this.images = images;
            this.at = System.currentTimeMillis() / 1000;
        }
    }

    /** id → ticket, in order of creation. */
    static final Map<Integer, Ticket> tickets = new LinkedHashMap<>();
    /** upload id → the file names of one upload. */
    static final Map<String, List<String>> uploads = new LinkedHashMap<>();
    private static final AtomicInteger nextTicket = new AtomicInteger(1);
    private static final AtomicInteger nextUpload = new AtomicInteger(1);

    private static final String[] FORM_FIELDS = {"category", "device", "os_version", "network_type", "pay_way",
            "pay_amount", "pay_order_id", "activity_name", "activity_time", "tip_off_role_name", "tip_off_server",
            "tip_off_reason", "request_remove_role_name", "request_remove_server", "request_remove_reason", "time"};

    static final String PATH = "custom/";
    static final int NOT_LOGGED_IN = 2001;
    static final int EMPTY_CONTENT = 2002;
    static final int NO_TICKET = 2003;
    static final int TICKET_CLOSED = 2004;

    private static List<Object> faq;
    private static Object vip;

    private CustomEndpoints() {
    }

    static void register(BackendServer s) {
        synchronized (CustomEndpoints.class) {
            tickets.clear();
            uploads.clear();
        }
        s.route(PATH + "faq", CustomEndpoints::faq);
        s.route(PATH + "pic_upload", CustomEndpoints::upload, false);
        s.route(PATH + "pic_uploads", CustomEndpoints::upload, false);
        s.route(PATH + "type_list", CustomEndpoints::typeList);
        s.route(PATH + "feedback", CustomEndpoints::submit);
        s.route(PATH + "feedback/reply", p -> reply(p, p.get("content")));
        s.route(PATH + "feedback/continue", p -> reply(p, p.get("reply")));
        s.route(PATH + "feedback/list", p -> p.get("_path_rest").isEmpty() ? list(p) : detail(p, p.get("_path_rest")));
        s.route(PATH + "feedback/reply_list", CustomEndpoints::replies);
        s.route(PATH + "feedback/close", CustomEndpoints::close);
        s.route("user/red_dot", CustomEndpoints::redDot);
        s.route("user/vip_dialog", CustomEndpoints::vipDialog);
    }

    /** The FAQ list: [{title, content}] from faq.json. */
    @SuppressWarnings("unchecked")
    static synchronized String faq(Map<String, String> p) throws Exception {
        if (faq == null) {
            faq = (List<Object>) Json.read(readData("faq.json"));
        }
        return Json.ok(faq);
    }

    /** The old flow's question types: [{id, name}]. */
    static String typeList(Map<String, String> p) {
        String[] names = {"Account", "Recharge", "Bug", "Suggestion", "Other"};
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(i + 1));
            m.put("name", names[i]);
            list.add(m);
        }
        return Json.ok(list);
    }

    /**
     * A new ticket. The old flow sends type, title, description and contact; the new flow (GM
     * ticket) sends content, images (an upload id), app_name, category and the form fields.
     */
    static synchronized String submit(Map<String, String> p) {
        String uid = uid(p);
        if (uid == null) {
            return Json.fail(NOT_LOGGED_IN, "not logged in");
        }
        String content = first(p.get("content"), p.get("description"));
        if (content.isEmpty()) {
            return Json.fail(EMPTY_CONTENT, "the description is empty");
        }
        Ticket t = new Ticket();
        t.id = nextTicket.getAndIncrement();
        t.uid = uid;
        t.type = first(p.get("type"), p.get("category"));
        t.title = first(p.get("title"), content.length() > 30 ? content.substring(0, 30) : content);
        t.content = content;
        t.images = first(p.get("images"), "");
        t.appName = first(p.get("app_name"), "");
        t.server = first(p.get("server"), "");
        t.roleName = first(p.get("role_name"), "");
        t.roleId = first(p.get("role_id"), "");
        t.createdAt = System.currentTimeMillis() / 1000;
        for (String key : FORM_FIELDS) {
            if (p.get(key) != null && !p.get(key).isEmpty()) {
                t.form.put(key, p.get(key));
            }
        }
        t.messages.add(new Message(true, content, t.images));
        answer(t);
        tickets.put(t.id, t);
        System.out.println("[backend] ticket " + t.id + " from user " + uid + ": " + t.title);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", t.id);
        return Json.ok(data);
    }

    /** The user's reply to a ticket (content in "content" for the new flow, "reply" for the old). */
    static synchronized String reply(Map<String, String> p, String content) {
        String uid = uid(p);
        if (uid == null) {
            return Json.fail(NOT_LOGGED_IN, "not logged in");
        }
        Ticket t = ticket(uid, p.get("id"));
        if (t == null) {
            return Json.fail(NO_TICKET, "no such ticket");
        }
        if (CLOSED.equals(t.status)) {
            return Json.fail(TICKET_CLOSED, "the ticket is closed");
        }
        if (content == null || content.trim().isEmpty()) {
            return Json.fail(EMPTY_CONTENT, "the reply is empty");
        }
        t.messages.add(new Message(true, content, first(p.get("images"), "")));
        answer(t);
        return Json.ok(new LinkedHashMap<>());
    }

    /** One page (page from 1, pageSize) of the user's tickets, newest first: {items:[...]}. */
    static synchronized String list(Map<String, String> p) {
        String uid = uid(p);
        if (uid == null) {
            return Json.fail(NOT_LOGGED_IN, "not logged in");
        }
        int page = Math.max(1, number(p.get("page"), 1));
        int size = Math.max(1, number(p.get("pageSize"), 10));
        List<Ticket> mine = new ArrayList<>();
        for (Ticket t : tickets.values()) {
            if (t.uid.equals(uid)) {
                mine.add(0, t);
            }
        }
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
            Ticket t = mine.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id);
            m.put("status", t.status);
            m.put("type", t.type);
            m.put("content", t.content);
            m.put("created_at", date(t.createdAt));
            m.put("app_name", t.appName);
            m.put("server", t.server);
            m.put("role_name", t.roleName);
            items.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", items);
        return Json.ok(data);
    }

    /** The old flow's ticket detail (path feedback/list/{id}): {title, description, can_reply}. */
    static synchronized String detail(Map<String, String> p, String id) {
        String uid = uid(p);
        if (uid == null) {
            return Json.fail(NOT_LOGGED_IN, "not logged in");
        }
        Ticket t = ticket(uid, id);
        if (t == null) {
            return Json.fail(NO_TICKET, "no such ticket");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", t.title);
        data.put("description", t.content);
        data.put("can_reply", CLOSED.equals(t.status) ? "0" : "1");
        return Json.ok(data);
    }

    /**
     * The conversation after the question. The old flow asks with feedback_id and reads a list of
     * {type, content, created_at}; the new flow asks with id and reads {replies:[{type, created_at
     * (epoch seconds), content}]}. In both, type "1" is the service and "2" the user. Reading it
     * clears the ticket's red dot.
     */
    static synchronized String replies(Map<String, String> p) {
        String uid = uid(p);
        if (uid == null) {
            return Json.fail(NOT_LOGGED_IN, "not logged in");
        }
        boolean oldFlow = p.get("feedback_id") != null;
        Ticket t = ticket(uid, oldFlow ? p.get("feedback_id") : p.get("id"));
        if (t == null) {
            return Json.fail(NO_TICKET, "no such ticket");
        }
        t.unread = false;
        List<Object> list = new ArrayList<>();
        for (Message msg : t.messages.subList(1, t.messages.size())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", msg.fromUser ? "2" : "1");
            if (oldFlow) {
                m.put("content", msg.content);
                m.put("created_at", date(msg.at));
            } else {
                m.put("created_at", String.valueOf(msg.at));
                m.put("content", msg.content);
            }
            list.add(m);
        }
        if (oldFlow) {
            return Json.ok(list);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("replies", list);
        return Json.ok(data);
    }

    /** Closes the user's ticket; no reply is taken afterwards. */
    static synchronized String close(Map<String, String> p) {
        String uid = uid(p);
        if (uid == null) {
            return Json.fail(NOT_LOGGED_IN, "not logged in");
        }
        Ticket t = ticket(uid, p.get("id"));
        if (t == null) {
            return Json.fail(NO_TICKET, "no such ticket");
        }
        t.status = CLOSED;
        t.unread = false;
        return Json.ok(new LinkedHashMap<>());
    }

    /** The float ball's dots: customer_service_dot "1" while a service answer is unread. */
    static synchronized String redDot(Map<String, String> p) {
        String uid = uid(p);
        if (uid == null) {
            return Json.fail(NOT_LOGGED_IN, "not logged in");
        }
        String dot = "0";
        for (Ticket t : tickets.values()) {
            if (t.uid.equals(uid) && t.unread) {
                dot = "1";
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customer_service_dot", dot);
        return Json.ok(data);
    }

    /** The VIP prompt for a logged-in user: {enabled, title, content} from vip.json. */
    static synchronized String vipDialog(Map<String, String> p) throws Exception {
        if (uid(p) == null) {
            return Json.fail(NOT_LOGGED_IN, "not logged in");
        }
        if (vip == null) {
            vip = Json.read(readData("vip.json"));
        }
        return Json.ok(vip);
    }

    /**
     * The images of a ticket, sent as multipart file fields ("images[]"). The sign covers the text
     * fields only, so it is checked here without the file fields. The stand-in keeps the file
     * names of each upload (the server's multipart reader passes no file bytes) and answers the
     * id the ticket then carries as its images.
     */
    static synchronized String upload(Map<String, String> p) {
        Map<String, String> signed = new LinkedHashMap<>(p);
        List<String> files = new ArrayList<>();
        for (String key : p.keySet()) {
            if (key.startsWith("_files_")) {
                String field = key.substring("_files_".length());
                signed.remove(field);
                signed.remove(key);
                for (String name : p.get(field).split(",")) {
                    files.add(name);
                }
            }
        }
        if (!Codec.signOk(signed)) {
            return Json.fail(BackendServer.CODE_BAD_SIGN, "bad sign");
        }
        if (uid(p) == null) {
            return Json.fail(NOT_LOGGED_IN, "not logged in");
        }
        String id = "img" + nextUpload.getAndIncrement();
        uploads.put(id, files);
        System.out.println("[backend] upload " + id + ": " + files);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        return Json.ok(data);
    }

    /** The stand-in service answers the user's latest message and the ticket waits for the user. */
    private static void answer(Ticket t) {
        t.messages.add(new Message(false, SERVICE_ACK, ""));
        t.status = ANSWERED;
        t.unread = true;
    }

    private static String uid(Map<String, String> p) {
        Map<String, Object> user = Store.userForToken(p.get("token"));
        return user == null ? null : String.valueOf(user.get("user_id"));
    }

    private static Ticket ticket(String uid, String id) {
        Ticket t = tickets.get(number(id, -1));
        return t != null && t.uid.equals(uid) ? t : null;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String first(String a, String b) {
        return a != null && !a.trim().isEmpty() ? a.trim() : b;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    private static String readData(String name) throws Exception {
        return Settings.readDataFile(name);
    }
}
