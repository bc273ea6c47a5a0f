/*
 * Shows a course's live sessions in a pull-to-refresh list and runs a command when one is tapped.
 * The three strings given to newInstance drive it: the first two go into the get_live_list
 * request, and the third is a JSON config that initView reads for the click commands and the list
 * style. onAttach keeps the host activity. onCreateView builds the list once and reuses that view
 * afterwards, and initView starts the first load through refreshList. Each successful response
 * replaces the adapter's items, and onItemClick routes by the tapped item's live_status.
 */
package cn.net.raldatro.study.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.units.download_my.util.CacheVideoUtil;
import cn.net.raldatro.study.units.user_course.adapter.UserCourseLiveAdapter;
import cn.net.raldatro.study.units.user_course.model.UserCourseLiveBean;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程 直播列表
 */
public class UserCourseLiveListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Filled by the view binding inside onCreateView, so it is null before the first inflate and
     * again after unbind; the callbacks check it for that reason.
     */
    EasyRecyclerView ervLive;

    /**
     * Read from the arguments in onCreate. mParam1 is the first argument of the Api call, mParam2
     * is sent as "no" in the request body, and mParam3 is the JSON config parsed in initView.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Cached so that later onCreateView calls return the same view, with its adapter and items,
     * instead of inflating again.
     */
    private View view;
    /**
     * Set in onAttach and used as the Context for the layout manager, the adapter, the Api call
     * and the click commands.
     */
    private UserCourseDetailActivity activity;
    private UserCourseLiveAdapter adapter;
    /**
     * Taken from the latest response's rt.d.is_cache; the value "1" makes the host's llCache
     * visible.
     */
    String is_cache;

    /**
     * Filled from the mParam3 config in initView. The two param strings are rewritten on every
     * matching click with the tapped item's id.
     */
    private String liveCmdType;
    private String liveParam;
    private String vodCmdType;
    private String vodParam;


    public UserCourseLiveListFragment() {
    }

    /**
     * Storing the values in the arguments Bundle lets them be restored when the platform recreates
     * the fragment through the empty constructor.
     */
    public static UserCourseLiveListFragment newInstance(String param1, String param2, String param3) {
        UserCourseLiveListFragment fragment = new UserCourseLiveListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, and the three
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and loads data; later calls hand back the same view,
        // so initView and the first request run once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_live, null);
            // Binding has to come before initView, which uses ervLive straight away.
            ButterKnife.bind(this, view);
            // init

            initData();

            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            // A view can have only one parent, and the container would throw IllegalStateException
            // when adding a view that is still attached to its old parent.
            CommonUtil.removewSelfFromParent(view); // 复用已有视图前先从父布局移除
        }
        return view;
    }

    private void initView() {
        // activity is already set here because onAttach runs before onCreateView.
        ervLive.setLayoutManager(new LinearLayoutManager(activity));

        // Reads the live and replay click commands and the list style from the mParam3 config. The
        // click handlers use these values later.
        JSONObject param = JsonUtil.toJSONObject(mParam3);
        liveCmdType = JsonUtil.getJsonData(param, "live_cmd_click.cmdType");
        liveParam = JsonUtil.getJsonData(param, "live_cmd_click.param");

        vodCmdType = JsonUtil.getJsonData(param, "vod_cmd_click.cmdType");
        vodParam = JsonUtil.getJsonData(param, "vod_cmd_click.param");

        String style = JsonUtil.getJsonData(param, "style");

        adapter = new UserCourseLiveAdapter(activity, style);
        ervLive.setAdapter(adapter);
        ervLive.setRefreshListener(this);
        adapter.setOnItemClickListener(this);

        // Starts the first load as soon as the list is ready, so the user does not have to pull to
        // see items.
        refreshList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be a UserCourseDetailActivity; onItemClick and onRefresh
        // rely on it, for example to reach llCache.
        activity = (UserCourseDetailActivity) context;
    }

    @Override
    public void onRefresh() {
        // Builds a request body with a single field. For example, mParam2 "42" gives {"no":"42"}.
        Map map = new HashMap();
        map.put("no", mParam2);
        String body = new JSONObject(map).toJSONString();
        Api api = new Api(mParam1, "get_live_list", body, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSuccess) {
                // Any answer ends the pull, whether it fills the list or not.
                if (ervLive != null) {
                    ervLive.setRefreshing(false);
                }
                // If the response cannot be parsed as an object, the method stops here and the
                // list keeps its current items.
                JSONObject data = JsonUtil.toJSONObject(result);
                if (data == null) {
                    return;
                }
                // rt is read with no null check, so a parsed response must contain it. A failure
                // may come without rt.d.
                JSONObject rt = data.getJSONObject("rt");
                JSONObject innerData = rt.getJSONObject("d");
                // When rt.d is absent, is_cache becomes null, so the cache bar is not shown for
                // this response.
                is_cache = innerData == null ? null : innerData.getString("is_cache");

                if (rt.getBooleanValue("s")) {
                    List<UserCourseLiveBean> userCourseLiveList = rt.getJSONObject("d").getJSONArray("live_data").toJavaList(UserCourseLiveBean.class);

                    // Clearing before addAll makes each refresh replace the list instead of
                    // appending a second copy of the same sessions.
                    adapter.clear();
                    adapter.addAll(userCourseLiveList);

                    // The bar is only ever shown here, never hidden, so a later response without
                    // is_cache "1" leaves it visible.
                    if (is_cache != null && is_cache.equals("1")) {
                        activity.llCache.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // On error only the spinner stops; the items from the previous successful load
                // stay on screen.
                if (ervLive != null) {
                    ervLive.setRefreshing(false);
                }
            }

        }, activity);
        api.request();
    }

    /**
     * Shows the refresh spinner and then fires the same request a pull would. initView calls it,
     * and it is public so it can also be called from outside.
     */
    public void refreshList() {
        // ervLive is null before the view is bound, and in that case the request still runs, just
        // without the spinner.
        if (ervLive != null) {
            ervLive.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
        // A negative position is clamped to the first item; for example, -1 opens item 0.
        if (position < 0) {
            position = 0;
        }
        final UserCourseLiveBean bean = adapter.getItem(position);
        // Status 0 and 2 only show a message, 1 runs the live command and 3 runs the replay
        // command. Any other value does nothing.
        switch (bean.live_status) {
            case 0:
                Alert.open("直播未开始");
                break;
            case 1:
                // The tapped id is written into options.constructParam.id, and the result is saved
                // back to the field, so the next click overwrites the same node.
                liveParam = Pdu.dp.updateNode(liveParam, "options.constructParam.id", bean.id);
                Pdu.cmd.run(activity, liveCmdType, liveParam);
                break;
            case 2:
                Alert.open("直播已结束");
                break;
            case 3:
                // For a replay, the id is set first. Then open becomes "local" when CacheVideoUtil
                // finds a saved video with that id, and an empty string otherwise.
                vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.id", bean.id);
                // 本地
                if (CacheVideoUtil.getInstance().getVideoById(bean.id) != null) {
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "local");
                } else {
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "");
                }
                Pdu.cmd.run(activity, vodCmdType, vodParam);

                break;
        }

    }

    /**
     * Currently empty; it runs before initView on the first inflate.
     */
    private void initData() {

    }
}
