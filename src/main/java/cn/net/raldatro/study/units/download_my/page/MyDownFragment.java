/*
 * Lists the courses that have cached videos, for the "course" type only: the cached entries with
 * status 2 are grouped by courseNo into jsonObject, with nos keeping the course order for the
 * adapter. Courses missing from the p.course data have their cache records and folders removed. A
 * tap opens DownLoadActivity for a result with that course's video array, or runs the host's
 * course command when the virtual-goods check fails. The fragment must be attached to a
 * MyDownLoadActivity, whose noItem, unit and course command fields it reads.
 */
package cn.net.raldatro.study.units.download_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.units.download_downloading.model.DownLoadingBean;
import cn.net.raldatro.study.units.download_my.adapter.MyDownLoadAdapter;
import cn.net.raldatro.study.units.download_my.util.CacheVideoUtil;
import cn.net.raldatro.study.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDownFragment extends Fragment {

    private final static String TAG = "MyDownFragment";
    /**
     * 列表数据
     */
    JSONObject courseObject, jsonObject;
    /**
     * Cached video entries from the last getData, parsed into beans.
     */
    List<DownLoadingBean> list;
    /**
     * Course numbers in the order each first appears in the cache list; a row position indexes
     * this list to find the key into jsonObject.
     */
    List<String> nos;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_no_item)
    FrameLayout fl_no_item;

    private static final String ARG_PARAM1 = "param1";

    private String type;

    MyDownLoadAdapter adapter;

    private VideoPlayerUtil videoPlayerUtil;

    private View view;
    private MyDownLoadActivity activity;

    public MyDownFragment() {
        // Required empty public constructor
    }

    /**
     * The single argument becomes `type`; only the value "course" makes the fragment fill its
     * list.
     */
    public static MyDownFragment newInstance(String param1) {
        MyDownFragment fragment = new MyDownFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from the container.
        view = inflater.inflate(R.layout.fragment_recyclerview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // type is read from the arguments, so a fragment built without newInstance has a null type
        // and throws here.
        if (type.equals("course")) {
            View view = CommonUtil.getEmptyView(activity.noItem);
            fl_no_item.addView(view);

            nos = new ArrayList<>();
            videoPlayerUtil = new VideoPlayerUtil();
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Course data used in getData to tell which cached courses still exist.
            courseObject = Pdu.dp.getJsonObject("p.course");
            // getData must run before the listener is set because it creates the adapter on first
            // call.
            getData();

            adapter.setOnItemClickListener(new MyDownLoadAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String title, String courseNo) {
                    //验证是否为虚拟商品
                    boolean vp = CommonUtil.checkVirtualGoods("course", courseNo);
                    if (vp) {
                        Intent intent = new Intent(activity, DownLoadActivity.class);
                        intent.putExtra("unit", activity.unit);
                        // The selected course's array is sent as a JSON string, the form
                        // DownLoadActivity parses in initData.
                        intent.putExtra("video", jsonObject.getJSONArray(nos.get(position)).toJSONString());
                        intent.putExtra("title", title);
                        intent.putExtra("no", courseNo);
                        // Started through the host activity with its REQUEST_CODE, so the result
                        // lands in the host.
                        activity.startActivityForResult(intent, MyDownLoadActivity.REQUEST_CODE);
                        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
                    } else {
                        // Without the virtual-goods pass, the course page command runs with this
                        // course's number instead.
                        activity.courseParam = Pdu.dp.updateNode(activity.courseParam, "options.constructParam.no", courseNo);
                        Pdu.cmd.run(activity, activity.courseCmdType, activity.courseParam);
                    }
                }
            });
        }

    }

    public void getData() {

        // nos is emptied first, so calling getData again rebuilds the order from scratch.
        nos.clear();
        // Only entries with status 2 are loaded, round-tripped through JSON into DownLoadingBean
        // objects.
        list = JsonUtil.toJSONArray(CacheVideoUtil.getInstance().getVideoStatus(2).toJSONString(), DownLoadingBean.class);
        Map<String, List<DownLoadingBean>> listMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            if (listMap.containsKey(list.get(i).courseNo)) {
                listMap.get(list.get(i).courseNo).add(list.get(i));
            } else {
                // Example: entries v1 (c1), v2 (c9), v3 (c1) with c9 missing from courseObject
                // give nos [c1] and {c1: [v1, v3]}; c9's records and folder are deleted, and again
                // for each later c9 entry because c9 never enters the map.
                if (courseObject.getJSONObject(list.get(i).courseNo) != null) {
                    nos.add(list.get(i).courseNo);
                    List<DownLoadingBean> video = new ArrayList<>();
                    video.add(list.get(i));
                    listMap.put(list.get(i).courseNo, video);
                } else {
                    CacheVideoUtil.getInstance().deleteVideoByCourseNo(list.get(i).courseNo);
                    String path = Config.VIDEO_URL + list.get(i).courseNo;
                    videoPlayerUtil.deleteDir(path);
                }
            }
        }
        // The map is serialized and parsed back so rows can fetch each course's array with
        // getJSONArray.
        jsonObject = JsonUtil.toJSONObject(JSON.toJSONString(listMap));

        // The adapter is created once; later calls swap its data with setList, and a list view
        // created again with the fragment's view gets the same adapter.
        if (adapter == null) {
            adapter = new MyDownLoadAdapter(getActivity(), jsonObject, nos);
            recyclerView.setAdapter(adapter);
        } else {
            Log.e(TAG, "getData: " + nos.size());
            adapter.setList(getActivity(), jsonObject, nos);
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }
        //列表为空添加显示暂无内容
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            fl_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            fl_no_item.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MyDownLoadActivity; any other host throws
        // ClassCastException.
        activity = ((MyDownLoadActivity) context);
    }
}
