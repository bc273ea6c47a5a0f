/*
 * Lists the exercise arrangement of one course's question set in an expandable list under a
 * swipe-to-refresh layout, and reports taps on leaf rows to an optional listener. Arguments from
 * newInstance are copied in onCreate, and the first onCreateView inflates, binds and starts a
 * load. onRefresh scans p.question_set from Pdu.dp on an io thread for the first set whose
 * usability is "course" and whose associated_no equals mParam2. It then fetches that set's
 * arrangement by its no through CommonUtil and hands the list to the adapter on the main thread. A
 * group with children expands normally, while a childless group or a child row passes its no and
 * name to the listener.
 */
package cn.net.raldatro.study.units.user_course.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.model.QVArrangeBean;
import cn.net.raldatro.study.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserCourseExerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate in matching order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";


    private String mParam1;
    /**
     * Matched against each question set's associated_no; must be non-null when onRefresh runs.
     */
    private String mParam2;
    /**
     * Passed unchanged to QuestionSetDetailExpandListAdapter when it is first created.
     */
    private String mParam3;
    private String mParam4;
    /**
     * Null until the first load completes, so the click handlers, which dereference it, rely on
     * the list being populated first.
     */
    private QuestionSetDetailExpandListAdapter adapter;
    /**
     * Root view cached across onCreateView calls, so the loaded list survives view recreation.
     */
    private View view;
    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;
    private Activity activity;
    /**
     * Optional; when unset, leaf taps are still consumed but reported nowhere.
     */
    private ExerListOnClickListener exerListOnClickListener;

    public UserCourseExerListFragment() {
    }

    /**
     * onRefresh needs mParam2, so instances should be built here rather than through the bare
     * constructor.
     */
    public static UserCourseExerListFragment newInstance(String param1, String param2, String param3, String param4) {
        UserCourseExerListFragment fragment = new UserCourseExerListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and loads; later calls detach the cached view from its old
        // parent, since a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup vg = (ViewGroup) view.getParent();
            if (vg != null)
                LogUtil.e("loadingPage已经不为空了: parent: " + vg.getClass().getSimpleName());
            CommonUtil.removewSelfFromParent(view);
        }
        // Rebinding on every call keeps the bound fields pointing at children of the cached view.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {

    }

    /**
     * setRefreshing(true) does not fire the refresh listener, so onRefresh is called directly for
     * the first load.
     */
    private void initView() {
        srlExer.setOnRefreshListener(this);
        srlExer.setRefreshing(true);
        onRefresh();
        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }

    /**
     * May run before the view exists; only the spinner call is guarded, and the result callback
     * still uses srlExer.
     */
    public void refreshList() {
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Work runs on the io scheduler and the single emitted list is observed on the main
        // thread; onCompleted is never sent.
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                // Stays empty when no set matches, which clears the list on a refresh.
                List<QVArrangeBean> arrangeBeanList = new ArrayList<>();
                /*遍历p.question_set的值比较匹配associated_no 在放入datas中*/

                Map<String, Object> questionSetMap = JsonUtil.toJSONObject(Pdu.dp.get("p.question_set"), Map.class);
                for (Map.Entry<String, Object> entry : questionSetMap.entrySet()) {
                    JSONObject questionSet = (JSONObject) entry.getValue();
                    String usability = questionSet.getString("usability");

                    // Only course sets are considered. Example: a set with usability "course" and
                    // associated_no equal to mParam2 is taken, while a set with a different
                    // usability is skipped whatever its numbers.
                    if (!"course".equals(usability)) {
                        continue;
                    }

                    String associatedNo = questionSet.getString("associated_no");
                    // A null mParam2 throws here, and the error handler then only stops the
                    // spinner.
                    if (!mParam2.equals(associatedNo)) {
                        continue;
                    }
                    // The match is by associated_no, but the arrangement is then fetched by this
                    // set's own no.
                    String questionSetNo = questionSet.getString("no");
                    arrangeBeanList = CommonUtil.getQVArrangeList(questionSetNo);
                    // The first match ends the scan, so later sets with the same associated_no are
                    // never read.
                    break;
                }
                subscriber.onNext(arrangeBeanList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> arrangeBeanList) {
                        // The spinner stops before the adapter work, so it also stops when the
                        // list is empty.
                        srlExer.setRefreshing(false);
                        if (adapter == null) {
                            // Only the first delivery supplies activity and mParam3; later
                            // deliveries replace the list alone.
                            adapter = new QuestionSetDetailExpandListAdapter(activity, arrangeBeanList, mParam3);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(arrangeBeanList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Question-set data that is missing or malformed leaves the list as it was.
                        srlExer.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A group with children returns false so the list's default expand and collapse runs; only
        // childless groups are treated as selectable rows.
        if (adapter.getChildrenCount(groupPosition) > 0) {
            return false;
        }
        // A childless group is reported by its own no and name, and the tap is consumed so nothing
        // expands.
        QVArrangeBean arrangeBean = (QVArrangeBean) adapter.getGroup(groupPosition);
        if (arrangeBean != null && exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(arrangeBean.no, arrangeBean.name);
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Children report their own no and name in the same callback shape as childless groups, so
        // listeners cannot tell the two apart.
        QVArrangeBean.ChildBean child = (QVArrangeBean.ChildBean) adapter.getChild(groupPosition, childPosition);
        if (child != null && exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(child.no, child.name);
        }
        return true;
    }

    /**
     * Receives the no and name of a tapped leaf row, either a child or a childless group.
     */
    public interface ExerListOnClickListener {
        void onExerListClick(String no, String name);
    }

    /**
     * May be set at any time; a tap before this only consumes the click.
     */
    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }
}
