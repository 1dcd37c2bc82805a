// Part of the NetEase IM SDK stand-in (not an SDK class): an in-memory IM behind NIMClient's services.
// Login succeeds for a non-empty account and token (else fails with 302). Sent messages are kept per
// logged-in account and session for the life of the process; each send updates that session's recent
// contact and is reported back to the observers: message status, recent contacts, and received
// messages (a loop-back, as there is no other party). Incoming (In) messages would count as unread
// unless their session is the chatting one. Callbacks and observers run on the main looper.
package com.netease.nimlib.standin;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InMemoryIm implements AuthService, MsgService, MsgServiceObserve {
    private static final int CODE_WRONG_ACCOUNT = 302;
    private static final int CODE_BAD_PARAM = 414;
    private static final int CODE_NOT_LOGGED_IN = 1000;
    private static final InMemoryIm INSTANCE = new InMemoryIm();

    private static final class Store {
        final Map<String, List<Message>> sessions = new HashMap<>();
        final Map<String, Contact> contacts = new LinkedHashMap<>();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Store> stores = new HashMap<>();
    private final List<MsgAttachmentParser> parsers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private String account;
    private String chattingAccount;
    private long lastTime;

    private InMemoryIm() {
    }

    public static InMemoryIm get() {
        return INSTANCE;
    }

    private static boolean valid(LoginInfo info) {
        return info != null && info.getAccount() != null && !info.getAccount().isEmpty()
                && info.getToken() != null && !info.getToken().isEmpty();
    }

    private synchronized boolean loggedIn() { return account != null; }

    private synchronized String account() { return account; }

    private synchronized Store store() {
        if (account == null) return new Store();
        Store s = stores.get(account);
        if (s == null) stores.put(account, s = new Store());
        return s;
    }

    private synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    private static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) return;
        if (register) { if (!list.contains(observer)) list.add(observer); } else list.remove(observer);
    }

    private <T> void notify(List<Observer<T>> list, T event) {
        for (Observer<T> o : list) o.onEvent(event);
    }

    // ---- auth ----

    public synchronized void autoLogin(LoginInfo info) {
        if (valid(info)) account = info.getAccount();
    }

    /**
     * Any account and token that are both non-empty are accepted, with no check of the token,
     * while the real AuthService.login has the NetEase server verify them.
     */
    @Override public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        final Future<LoginInfo> future = new Future<>();
        main.post(() -> {
            if (!valid(info)) {
                future.failed(CODE_WRONG_ACCOUNT);
                return;
            }
            synchronized (this) {
                account = info.getAccount();
            }
            future.success(info);
        });
        return future;
    }

    @Override public synchronized void logout() {
        account = null;
        chattingAccount = null;
    }

    // ---- messages ----

    public IMMessage newOutgoing(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        return new Message(UUID.randomUUID().toString(), sessionId, type, account(), msgType, content, attachment,
                now(), MsgDirectionEnum.Out, MsgStatusEnum.sending);
    }

    public IMMessage newAnchor(String sessionId, SessionTypeEnum type, long time) {
        return new Message(UUID.randomUUID().toString(), sessionId, type, account(), MsgTypeEnum.undef, null, null,
                time, MsgDirectionEnum.Out, MsgStatusEnum.draft);
    }

    /**
     * Nothing leaves the device: the message is only stored under the logged-in account and its
     * session, while the real sendMessage delivers it through the NetEase server to the other
     * party.
     */
    @Override public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        final Future<Void> future = new Future<>();
        main.post(() -> {
            if (!(message instanceof Message)) {
                future.failed(CODE_BAD_PARAM);
                return;
            }
            Message m = (Message) message;
            if (!loggedIn() || m.sessionId == null || m.sessionId.isEmpty()) {
                m.status = MsgStatusEnum.fail;
                notify(msgStatusObservers, message);
                future.failed(loggedIn() ? CODE_BAD_PARAM : CODE_NOT_LOGGED_IN);
                return;
            }
            Contact c = add(m);
            m.status = MsgStatusEnum.success;
            future.success(null);
            notify(msgStatusObservers, message);
            notify(recentObservers, Collections.singletonList(c));
            notify(receiveObservers, Collections.singletonList(message));
        });
        return future;
    }

    private Contact add(Message m) {
        Store s = store();
        synchronized (this) {
            List<Message> list = s.sessions.get(m.sessionId);
            if (list == null) s.sessions.put(m.sessionId, list = new ArrayList<>());
            if (!list.contains(m)) list.add(m);
            m.time = now();
            Contact c = s.contacts.get(m.sessionId);
            if (c == null) s.contacts.put(m.sessionId, c = new Contact(m.sessionId));
            c.last = m;
            boolean chatting = MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount) || m.sessionId.equals(chattingAccount);
            if (m.direct == MsgDirectionEnum.In && !chatting) c.unread++;
            return c;
        }
    }

    /** Sent attachments stay objects in memory; the parsers read a custom message's JSON (parseAttachment). */
    @Override public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        if (parser != null) parsers.add(parser);
    }

    /** A custom attachment from its JSON, by the first registered parser that reads it (null if none). */
    public MsgAttachment parseAttachment(String json) {
        for (MsgAttachmentParser p : parsers) {
            MsgAttachment a = p.parse(json);
            if (a != null) return a;
        }
        return null;
    }

    @Override public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        Store s = store();
        List<RecentContact> list;
        synchronized (this) {
            list = new ArrayList<>(s.contacts.values());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        Future<List<RecentContact>> future = new Future<>();
        future.success(list);
        return future;
    }

    @Override public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        Future<List<IMMessage>> future = new Future<>();
        List<IMMessage> out = new ArrayList<>();
        if (anchor != null) {
            Store s = store();
            List<Message> all;
            synchronized (this) {
                List<Message> list = s.sessions.get(anchor.getSessionId());
                all = list == null ? new ArrayList<>() : new ArrayList<>(list);
            }
            long t = anchor.getTime();
            if (direction == QueryDirectionEnum.QUERY_NEW) {
                for (Message m : all) if (m.time > t && !m.isTheSame(anchor) && out.size() < limit) out.add(m);
            } else {
                for (int i = all.size() - 1; i >= 0 && out.size() < limit; i--) {
                    Message m = all.get(i);
                    if ((t <= 0 || m.time < t) && !m.isTheSame(anchor)) out.add(m);
                }
            }
            Collections.sort(out, (a, b) -> asc ? Long.compare(a.getTime(), b.getTime()) : Long.compare(b.getTime(), a.getTime()));
        }
        future.success(out);
        return future;
    }

    @Override public int getTotalUnreadCount() {
        Store s = store();
        int n = 0;
        synchronized (this) {
            for (Contact c : s.contacts.values()) n += c.unread;
        }
        return n;
    }

    @Override public void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
        Store s = store();
        List<RecentContact> changed = new ArrayList<>();
        synchronized (this) {
            for (Contact c : s.contacts.values()) {
                boolean match = MSG_CHATTING_ACCOUNT_ALL.equals(contactId) || c.contactId.equals(contactId);
                if (match && c.unread > 0) {
                    c.unread = 0;
                    changed.add(c);
                }
            }
        }
        if (!changed.isEmpty()) main.post(() -> notify(recentObservers, changed));
    }

    @Override public void setChattingAccount(String contactId, SessionTypeEnum sessionType) {
        synchronized (this) {
            chattingAccount = contactId;
        }
        if (contactId != null) clearUnreadCount(contactId, sessionType);
    }

    // ---- observers ----

    @Override public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(msgStatusObservers, observer, register);
    }

    @Override public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }
}
