// Stand-in for the framework's API client (cn.net.liantigou.pdu.api), not served anywhere: hands the
// call, with the app's session, to the in-process server replacement off the main thread, keeps the
// session that the answer gives, then, on the main thread, stores the answer's data updates in the
// pool and calls back.
package cn.net.liantigou.pdu.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.server.Server;

public class Api {

    private static final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    private static final Handler main = new Handler(Looper.getMainLooper());
    /** A network's round trip: the answer comes after the app's own quick local work, as it does over a network. */
    private static final long ROUND_TRIP_MS = 100;

    private final String unitKey;
    private final String action;
    private final String param;
    private final ApiCallBack callBack;

    public Api(String unitKey, String action, String param, ApiCallBack callBack) {
        this(unitKey, action, param, callBack, null);
    }

    public Api(String unitKey, String action, String param, ApiCallBack callBack, Context ctx) {
        this.unitKey = unitKey;
        this.action = action;
        this.param = param;
        this.callBack = callBack;
    }

    /** True while the server is still working on a request (its answer is then posted to the main thread). */
    public static boolean busy() {
        return worker.getActiveCount() > 0 || !worker.getQueue().isEmpty();
    }

    public void request() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String text = Server.get().handle(Pdu.appVersion(), Pdu.session(), unitKey, action, param);
                    final JSONObject answer = JSON.parseObject(text);
                    String session = answer.getString("session");
                    if (session != null) {
                        Pdu.session(session);
                    }
                    Thread.sleep(ROUND_TRIP_MS);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject dp = answer.getJSONObject("dp");
                            if (dp != null) {
                                for (Map.Entry<String, Object> e : dp.entrySet()) {
                                    Pdu.dp.set(e.getKey(), e.getValue());
                                }
                            }
                            callBack.onResponse(text, answer.getJSONObject("rt").getBooleanValue("s"));
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(e.getMessage() == null ? e.toString() : e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
