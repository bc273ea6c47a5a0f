/*
 * Shows the arrangement list of one question set in an expandable list under a swipe-to-refresh
 * layout. Arguments set by newInstance are copied into fields in onCreate, and the first
 * onCreateView inflates, binds and starts a load. onRefresh reads the p.question_set JSON from
 * Pdu.dp on an io thread and takes the first entry that matches under the mode in mParam4. It
 * converts that entry's qv_arrange array into the list that is delivered on the main thread. There
 * the adapter is created on the first delivery and refilled with setNewData afterwards.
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
import cn.net.raldatro.study.model.QVArrangeExamBean;
import cn.net.raldatro.study.ui.adapter.ExamExpandListAdapter;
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

public class UserCourseExamListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate; the order decides which field
     * each value lands in.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";


    private String mParam1;
    /**
     * Number compared against each question set, as associated_no in "cs" mode and as no
     * otherwise.
     */
    private String mParam2;
    /**
     * Passed unchanged to ExamExpandListAdapter when it is first created.
     */
    private String mParam3;
    /**
     * Match mode: "cs" selects by usability and associated_no, and any other value selects by the
     * set's no.
     */
    private String mParam4;
    /**
     * Null until the first successful load; after that it is reused, so later refreshes only swap
     * its data.
     */
    private ExamExpandListAdapter adapter;
    /**
     * Root view cached across onCreateView calls, so the loaded list survives view recreation
     * without reloading.
     */
    private View view;
    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;
    /**
     * Set in onAttach and used as the adapter's context.
     */
    private Activity activity;

    public UserCourseExamListFragment() {
    }

    /**
     * Creating through here is required in practice, because onRefresh dereferences mParam2 and
     * mParam4.
     */
    public static UserCourseExamListFragment newInstance(String param1, String param2, String param3, String param4) {
        UserCourseExamListFragment fragment = new UserCourseExamListFragment();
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
        // Without arguments all four fields stay null, and the lookup in onRefresh then throws
        // into its error handler.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and loads; later calls reuse the cached view and detach it from
        // its old parent, since a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            initView();
        } else {
            ViewGroup vg = (ViewGroup) view.getParent();
            if (vg != null)
                LogUtil.e("loadingPage已经不为空了: parent: " + vg.getClass().getSimpleName());
            CommonUtil.removewSelfFromParent(view);
        }
        // Rebinding on every call keeps elvExer and srlExer pointing at children of the cached
        // view.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * setRefreshing(true) does not fire the refresh listener, so onRefresh is called directly to
     * start the first load while the spinner shows.
     */
    private void initView() {
        srlExer.setOnRefreshListener(this);
        srlExer.setRefreshing(true);
        onRefresh();
        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }

    /**
     * Hosts may call this before the view exists; only the spinner call is guarded, and the result
     * callback still uses srlExer.
     */
    public void refreshList() {
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Parsing runs on the io scheduler, and the result is observed on the main thread because
        // the adapter and views must be touched there. Exactly one value is emitted, and
        // onCompleted is never sent.
        Observable.create(new rx.Observable.OnSubscribe<List<QVArrangeExamBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeExamBean>> subscriber) {
                // Stays empty when no question set matches, so an unmatched number shows an empty
                // list.
                List<QVArrangeExamBean> examBeanList = new ArrayList<>();
                /*遍历p.question_set的值比较匹配NO 在放入datas中*/

                Map<String, Object> questionSetMap = JsonUtil.toJSONObject(Pdu.dp.get("p.question_set"), Map.class);
                // The first matching entry wins and the loop breaks. Example: with mParam4 "cs"
                // and mParam2 "A1", an entry with usability "course" and associated_no "A1" is
                // taken, and any entry with another usability is skipped even if its no is "A1".
                for (Map.Entry<String, Object> entry : questionSetMap.entrySet()) {
                    // Each value must be a fastjson JSONObject; anything else throws a
                    // ClassCastException, which reaches the error handler.
                    JSONObject questionSet = (JSONObject) entry.getValue();
                    String usability = questionSet.getString("usability");

                    if (mParam4.equals("cs")) {
                        if (!"course".equals(usability)) {
                            continue;
                        }
                        String associatedNo = questionSet.getString("associated_no");
                        if (!mParam2.equals(associatedNo)) {
                            continue;
                        }
                        examBeanList = CommonUtil.getQVArrangeExamList(questionSet.getJSONArray("qv_arrange"));
                    } else {
                        String no = questionSet.getString("no");
                        if (!mParam2.equals(no)) {
                            continue;
                        }
                        examBeanList = CommonUtil.getQVArrangeExamList(questionSet.getJSONArray("qv_arrange"));
                    }
                    // Reached only after a match, since every mismatch continues first.
                    break;
                }
                subscriber.onNext(examBeanList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeExamBean>>() {
                    @Override
                    public void call(List<QVArrangeExamBean> examBeanList) {
                        // Turning the spinner off comes before the adapter work, so it stops even
                        // when the new list is empty.
                        srlExer.setRefreshing(false);
                        if (adapter == null) {
                            // Only the first delivery supplies activity and mParam3; later
                            // deliveries keep those values and replace the list alone.
                            adapter = new ExamExpandListAdapter(activity, examBeanList, mParam3);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(examBeanList);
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

    /**
     * Child clicks are consumed and do nothing.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return true;
    }

    /**
     * Returning false lets the list's default expand and collapse handle group taps.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
