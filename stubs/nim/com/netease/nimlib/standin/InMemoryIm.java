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
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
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

public final class InMemoryIm implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve {
    private static final InMemoryIm INSTANCE = new InMemoryIm();

    private static final class Store {
        final Map<String, List<Message>> sessions = new HashMap<>();
        final Map<String, Contact> contacts = new LinkedHashMap<>();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Store> stores = new HashMap<>();
    private final List<MsgAttachmentParser> parsers = new CopyOnWriteArrayList<>();
    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> recentDeletedObservers = new CopyOnWriteArrayList<>();
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private String chattingAccount;
    private long lastTime;

    private InMemoryIm() {
    }

    public static InMemoryIm get() {
        return INSTANCE;
    }

    public synchronized StatusCode getStatus() { return status; }

    public synchronized String getAccount() { return account; }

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
        if (info != null && info.valid()) {
            account = info.getAccount();
            status = StatusCode.LOGINED;
        }
    }

    @Override public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        final Future<LoginInfo> future = new Future<>();
        main.post(() -> {
            if (info == null || !info.valid()) {
                future.failed(ResponseCode.RES_EUIDPASS);
                return;
            }
            synchronized (this) {
                account = info.getAccount();
                status = StatusCode.LOGINED;
            }
            notify(statusObservers, StatusCode.LOGINED);
            future.success(info);
        });
        return future;
    }

    @Override public void logout() {
        synchronized (this) {
            account = null;
            chattingAccount = null;
            status = StatusCode.UNLOGIN;
        }
        main.post(() -> notify(statusObservers, StatusCode.UNLOGIN));
    }

    @Override public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    // ---- messages ----

    public IMMessage newOutgoing(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        return new Message(UUID.randomUUID().toString(), sessionId, type, getAccount(), msgType, content, attachment,
                now(), MsgDirectionEnum.Out, MsgStatusEnum.sending);
    }

    public IMMessage newAnchor(String sessionId, SessionTypeEnum type, long time) {
        return new Message(UUID.randomUUID().toString(), sessionId, type, getAccount(), MsgTypeEnum.undef, null, null,
                time, MsgDirectionEnum.Out, MsgStatusEnum.draft);
    }

    @Override public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        final Future<Void> future = new Future<>();
        main.post(() -> {
            if (!(message instanceof Message)) {
                future.failed(ResponseCode.RES_EPARAM);
                return;
            }
            Message m = (Message) message;
            if (getStatus() != StatusCode.LOGINED || m.sessionId == null || m.sessionId.isEmpty()) {
                m.status = MsgStatusEnum.fail;
                notify(msgStatusObservers, message);
                future.failed(getStatus() != StatusCode.LOGINED ? ResponseCode.RES_EXCEPTION : ResponseCode.RES_EPARAM);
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
            if (c == null) s.contacts.put(m.sessionId, c = new Contact(m.sessionId, m.sessionType));
            c.last = m;
            boolean chatting = MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount) || m.sessionId.equals(chattingAccount);
            if (m.direct == MsgDirectionEnum.In && !chatting) c.unread++;
            return c;
        }
    }

    @Override public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        if (parser != null) parsers.add(parser);
    }

    @Override public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        Future<List<RecentContact>> future = new Future<>();
        future.success(queryRecentContactsBlock());
        return future;
    }

    @Override public List<RecentContact> queryRecentContactsBlock() {
        Store s = store();
        List<RecentContact> list;
        synchronized (this) {
            list = new ArrayList<>(s.contacts.values());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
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
        Contact c;
        synchronized (this) {
            c = contactId == null ? null : s.contacts.get(contactId);
            if (c == null || c.unread == 0) return;
            c.unread = 0;
        }
        final Contact changed = c;
        main.post(() -> notify(recentObservers, Collections.singletonList(changed)));
    }

    @Override public void clearAllUnreadCount() {
        Store s = store();
        List<RecentContact> changed = new ArrayList<>();
        synchronized (this) {
            for (Contact c : s.contacts.values()) if (c.unread > 0) { c.unread = 0; changed.add(c); }
        }
        if (!changed.isEmpty()) main.post(() -> notify(recentObservers, changed));
    }

    @Override public void setChattingAccount(String contactId, SessionTypeEnum sessionType) {
        synchronized (this) {
            chattingAccount = contactId;
        }
        if (contactId != null && !MSG_CHATTING_ACCOUNT_ALL.equals(contactId)) clearUnreadCount(contactId, sessionType);
        else if (MSG_CHATTING_ACCOUNT_ALL.equals(contactId)) clearAllUnreadCount();
    }

    @Override public void deleteRecentContact(RecentContact recent) {
        if (recent == null) return;
        Store s = store();
        RecentContact removed;
        synchronized (this) {
            removed = s.contacts.remove(recent.getContactId());
        }
        if (removed != null) main.post(() -> notify(recentDeletedObservers, removed));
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

    @Override public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        observe(recentDeletedObservers, observer, register);
    }
}
