/*
 * Shows a paged list of news items from the "get_news_list" API and runs a configured command when
 * an item is tapped. newInstance stores three strings as arguments and onCreate reads them back.
 * onCreateView binds the views and parses pb_unitData for the empty-list text and the click
 * command. onActivityCreated wires the list and adapter and starts the first load. A
 * pull-to-refresh sends an "up" request that replaces the list, while reaching the load-more
 * footer sends a "down" request that appends the items after the last loaded id.
 */
package cn.net.raldatro.study.units.user_news.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.ui.base.BaseFragment;
import cn.net.raldatro.study.units.user_news.adapter.UserNewsAdapter;
import cn.net.raldatro.study.units.user_news.model.UserNewsBean;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.Map;

/**
 * Use the {@link UserNewsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserNewsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Bound by ButterKnife in onCreateView, so these views are null before that call.
     */
    @BindView(R.id.erv_news)
    EasyRecyclerView ervNews;
    @BindView(R.id.erv_newslinear)
    LinearLayout ervlinear;
    @BindView(R.id.erv_topbg)
    View topbg;
    /**
     * Argument keys: newInstance stores param1, param2 and param3 under them, and onCreate reads
     * them into tagsId, keys and pb_unitData.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Sent as tag_id in every list request.
     */
    String tagsId;
    /**
     * Passed as the first Api argument.
     */
    String keys;
    String pb_unitData;
    UserNewsListFragment fragment;
    private Activity activity;
    private UserNewsAdapter userNewsAdapter;
    /**
     * Paging cursor: the id of the last held item for a "down" request, reset to "" for "up"; an
     * empty value is sent as null.
     */
    private String last_id = "";

    /**
     * Command type and parameter template run on item click, read from data.list.cmd_listclick in
     * pb_unitData.
     */
    private String listCmdType;
    private String listParam;
    View emptyView;

    public UserNewsListFragment() {
        // Required empty public constructor
    }

    public static UserNewsListFragment newInstance(String param1, String param2, String param3) {
        UserNewsListFragment fragment = new UserNewsListFragment();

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
        // Must run before onCreateView, because initRecyclerView parses pb_unitData.
        if (getArguments() != null) {
            tagsId = getArguments().getString(ARG_PARAM1);
            keys = getArguments().getString(ARG_PARAM2);
            pb_unitData = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_news, null);
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    /**
     * Configures the list view and adapter; it needs activity from onAttach and the bound views,
     * which is why onActivityCreated calls it.
     */
    private void initData() {
        ervlinear.setBackgroundColor(Style.gray5);
        topbg.setBackgroundColor(Style.gray5);
        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        DividerDecoration divider = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10));
        divider.setDrawLastItem(false);
        ervNews.addItemDecoration(divider);
        ervNews.setRefreshListener(this);
        // Shows the spinner before the first request; a refresh reply, an error, or onRefresh with
        // empty keys turns it off.
        ervNews.setRefreshing(true);
        userNewsAdapter = new UserNewsAdapter(activity);
        ervNews.setAdapter(userNewsAdapter);
        // When the user reaches the load-more footer, fetches the page after the last loaded item.
        userNewsAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        userNewsAdapter.setNoMore(R.layout.view_nomore);
        userNewsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup must come first, since onRefresh and getNewsList use ervNews and userNewsAdapter.
        initData();
        onRefresh();
    }

    private void initRecyclerView() {
        JSONObject jsonObject = JsonUtil.toJSONObject(pb_unitData);
        String emptyText = JsonUtil.getJsonData(jsonObject, "data.list.noitem");
        listCmdType = JsonUtil.getJsonData(jsonObject, "data.list.cmd_listclick.cmdType");
        listParam = JsonUtil.getJsonData(jsonObject, "data.list.cmd_listclick.param");

        emptyView = CommonUtil.getEmptyView(emptyText);
    }

    @Override
    public void onRefresh() {
        // When keys is empty, no request is sent at all, and the spinner stops.
        if (!TextUtils.isEmpty(keys)) {
            getNewsList("up");
        } else {
            ervNews.setRefreshing(false);
        }
    }

    /**
     * Sends one list request: "up" reloads from the start, "down" asks for the items after
     * last_id. For "down" with 20 items held, the item at index 19 supplies last_id; with none
     * held, last_id keeps its prior value.
     */
    private void getNewsList(final String type) {
        if ("down".equals(type)) {
            int count = userNewsAdapter.getCount();
            if (count > 0) {
                UserNewsBean dataBean = userNewsAdapter.getItem(count - 1);
                last_id = dataBean.id;
            }
        } else {
            last_id = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        params.put("type", type);
        params.put("tag_id", tagsId);

        String data = (new JSONObject(params)).toJSONString();
        Api api = new Api(keys, "get_news_list", data, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                // A refresh reply stops the spinner and clears the old items before any new ones
                // are added, even when the reply is not a success.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    userNewsAdapter.clear();
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(response);
                if (jsonObject!=null){
                    // Expected reply: rt.s is the success flag, and rt.d holds the item array
                    // under data on success or a message under msg otherwise.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        userNewsAdapter.addAll(d.getJSONArray("data").toJavaList(UserNewsBean.class));
                        // Only an empty list after adding, such as a refresh that returned
                        // nothing, shows the empty view.
                        if (userNewsAdapter.getAllData().size() == 0) {
                            if (emptyView != null) {
                                ervNews.setEmptyView(emptyView);
                                ervNews.showEmpty();
                            }
                        }
                    } else {
                        userNewsAdapter.pauseMore();
                        Alert.open(d.getString("msg"));
                    }
                }else {
                    // No parseable JSON: load-more is halted, with no message shown.
                    userNewsAdapter.pauseMore();
                }
            }

            @Override
            public void onError(String info) {
                LogUtil.e(info);
                Alert.open(info);
                // Only a refresh has the spinner on. A failed "down" request leaves the list as it
                // was and halts load-more, as a rejected reply does.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                } else {
                    userNewsAdapter.pauseMore();
                }
            }
        }, activity);
        api.request();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as the Context for the layout manager, the divider size, the adapter, the Api call
        // and the click commands.
        activity = (Activity) context;
    }


    @Override
    public void onItemClick(int position) {
        UserNewsBean item = userNewsAdapter.getItem(position);
        String cmdParam = Pdu.dp.updateNode(listParam, "options.constructParam.wv", JSONObject.toJSONString(item.wv));
        LogUtil.e(" update " + cmdParam);
        Pdu.cmd.run(activity, listCmdType, cmdParam);
    }
}
