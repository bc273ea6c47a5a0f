// Stand-in for the app's server, which can't be had: it runs in the app's process behind Api, keeps
// its state (accounts, sessions, codes) in memory, reads its content from the data
// files in stubs/server/, and computes each answer from the request and that state.
package cn.net.liantigou.server;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;

public class Server {

    private static Server instance;

    /** When false the server does not answer, as when the network is down. */
    public boolean online = true;
    /** The newest app version; an older client is offered an upgrade at start-up. */
    public String latestVersion;
    /** The whole config (c) and content (p) that the start-up units hand to the pool. */
    public final JSONObject c;
    public final JSONObject p;
    /** Accounts by id, each with its password and its user data (p.user). */
    public final JSONObject accounts;
    /** The id of the account signed in to the session of the request being handled, or null. */
    public String current;
    /** The signed-in account of each session given out, by its token: the app keeps and sends its session. */
    private final Map<String, String> sessions = new HashMap<>();
    /** The SMS codes sent, by mobile. */
    public final Map<String, String> codes = new HashMap<>();

    public static synchronized Server get() {
        if (instance == null) {
            instance = new Server();
        }
        return instance;
    }

    /** Starts again from the data files. */
    public static synchronized void reset() {
        instance = null;
    }

    private Server() {
        JSONObject app = data("app");
        latestVersion = app.getString("version");
        c = data("c");
        p = data("p");
        accounts = data("accounts");
    }

    /** A data file of stubs/server, as a fresh JSON object. */
    public static JSONObject data(String name) {
        InputStream in = Server.class.getResourceAsStream("/server/" + name + ".json");
        if (in == null) {
            return null;
        }
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return JSON.parseObject(s.hasNext() ? s.next() : "{}", Feature.OrderedField);
    }

    public synchronized String handle(String version, String session, String unitKey, String action, String param) throws IOException {
        if (!online) {
            throw new IOException("网络连接失败");
        }
        current = sessions.get(session);
        String signedIn = current;
        Request q = new Request(this, version, unitKey, action,
                TextUtils.isEmpty(param) ? new JSONObject() : JSON.parseObject(param, Feature.OrderedField));
        Reply r = new Reply();
        String base = unitKey.contains("__") ? unitKey.substring(0, unitKey.indexOf("__")) : unitKey;
        String method = TextUtils.isEmpty(action) ? "construct" : action;
        Object handler;
        try {
            handler = Class.forName("cn.net.liantigou.server.units."
                    + Character.toUpperCase(base.charAt(0)) + base.substring(1)).newInstance();
        } catch (ReflectiveOperationException e) {
            handler = new UnitHandler();
        }
        try {
            Method m = handler.getClass().getMethod(method, Request.class, Reply.class);
            m.invoke(handler, q, r);
        } catch (NoSuchMethodException e) {
            r.fail("未知的操作：" + method);
        } catch (InvocationTargetException e) {
            throw new IOException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
        if (!TextUtils.equals(signedIn, current)) {
            sessions.remove(session);
            r.session = current == null ? "" : session(current);
        }
        return r.toJSONString();
    }

    /** A new session signed in to the account id. */
    public String session(String id) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, id);
        return session;
    }

    /** The signed-in account, or null. */
    public JSONObject account() {
        return current == null ? null : accounts.getJSONObject(current);
    }

    /** The p.user node of the signed-in account ({} when signed out). */
    public JSONObject user() {
        JSONObject a = account();
        return a == null ? new JSONObject() : a.getJSONObject("user");
    }

    /** p with the signed-in user's data. */
    public JSONObject pool() {
        JSONObject all = (JSONObject) p.clone();
        all.put("user", user());
        return all;
    }

    /** The id of the account whose user has this mobile, or null. */
    public String accountOf(String mobile) {
        for (String id : accounts.keySet()) {
            if (mobile.equals(accounts.getJSONObject(id).getJSONObject("user").getJSONObject("profile").getString("mobile"))) {
                return id;
            }
        }
        return null;
    }

    /** Creates an account from app.json's new_user, with this mobile, or a tourist's when mobile is null. */
    public String newAccount(String mobile) {
        JSONObject user = data("app").getJSONObject("new_user");
        user.getJSONObject("profile").put("tourist", mobile == null ? 1 : 0);
        if (mobile != null) {
            user.getJSONObject("profile").put("mobile", mobile);
        }
        JSONObject account = new JSONObject(true);
        account.put("password", "");
        account.put("user", user);
        String id = mobile != null ? mobile : "tourist" + accounts.size();
        accounts.put(id, account);
        return id;
    }

    /** "Sends" a new code to mobile: keeps it for that mobile and writes it to the log. */
    public void sendCode(String mobile) {
        String code = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
        codes.put(mobile, code);
        Log.i("Server", "SMS code for " + mobile + ": " + code);
    }

    public boolean checkCode(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    public String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
