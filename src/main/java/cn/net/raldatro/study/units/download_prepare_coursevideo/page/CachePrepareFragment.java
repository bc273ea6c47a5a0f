/*
 * Each tab turns the videos JSON into its list in onActivityCreated, then hands the list and the
 * activity's list_check to a CachePrepareAdapter. Lifecycle order matters: onAttach sets ac,
 * onCreate reads groupId and videos, and onActivityCreated builds list and adapter. The public
 * helpers below use those fields, so they only work after that point. Taps, checkAll and
 * unCheckAll change the check flags in ac.list_check, which every tab shares. They then recount
 * ac.totalSize and ac.totalCount over the whole list and call back into the activity to update its
 * select state. Entries whose cache is not 0 are never set to checked by this class.
 */
package cn.net.raldatro.study.units.download_prepare_coursevideo.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.units.download_prepare_coursevideo.adapter.CachePrepareAdapter;
import cn.net.raldatro.study.units.download_prepare_coursevideo.model.CachePrepareBean;
import cn.net.raldatro.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of VodCacheActivity listing the videos whose "group" equals groupId; groupId -2 lists
 * every video. Selection state lives in ac.list_check, which all tabs share.
 */
public class CachePrepareFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays 0 when the fragment has no arguments.
     */
    int groupId;
    String videos;

    public CachePrepareFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CachePrepareFragment.
     */
    public static CachePrepareFragment newInstance(int id, String videos) {
        // id goes under "param1" and videos under "param2"; onCreate reads them back with the same
        // keys.
        CachePrepareFragment fragment = new CachePrepareFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, id);
        args.putString(ARG_PARAM2, videos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getInt(ARG_PARAM1);
            videos = getArguments().getString(ARG_PARAM2);
        }
    }

    private View view;
    /**
     * Set in onAttach, before any other lifecycle method here uses it.
     */
    public VodCacheActivity ac;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_recyclerview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    RecyclerView recyclerView;
    public CachePrepareAdapter adapter;
    public List<CachePrepareBean> list;
    /**
     * Set true by checkAll or by a tap that completes the page, and false by unCheckAll or when
     * setNotifyDataSetChanged finds an unchecked entry.
     */
    public boolean isSelect = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
            // videos must be a JSON array string. With groupId -2 the whole array becomes list.
            // Otherwise, items are kept only when getIntValue("group") matches groupId; a missing
            // group reads as 0. An empty array leaves list empty.
            JSONArray array = JsonUtil.toJSONArray(videos);
            // For groupId -2 the typed conversion runs again for every element, each time
            // replacing list with the whole array. The result is the same as running it once.
            for (int i = 0; i < array.size(); i++) {
                if (groupId == -2){
                    list = JsonUtil.toJSONArray(videos,CachePrepareBean.class);
                }else {
                    JSONObject jsonObject = array.getJSONObject(i);
                    int group = jsonObject.getIntValue("group");
                    if (group == groupId){
                        CachePrepareBean prepareBean = JsonUtil.toJSONObject(jsonObject,CachePrepareBean.class);
                        list.add(prepareBean);
                    }
                }
            }

        // The adapter also reads ac.list_check, so flag changes made below show up when rows are
        // rebound.
        adapter = new CachePrepareAdapter(ac,getActivity(),list);
        recyclerView.setAdapter(adapter);




        adapter.setOnItemClickListener(new CachePrepareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    // checked ends up as the check flag of the last list_check entry with this id,
                    // or false when no entry matches.
                    boolean checked = false;
                    for (int i = 0; i < ac.list_check.size(); i++) {
                        if (list.get(position).getId().equals(ac.list_check.get(i).id)){
                            checked = ac.list_check.get(i).check;
                        }
                    }
                    // Unselect path: clears check on every list_check entry with this id, then
                    // tells the activity the page is no longer fully selected. Group tabs also
                    // call setFirstPageFalse, which the all-videos tab skips.
                    if (checked) {  //取消选中
                        for (int i = 0; i < ac.list_check.size(); i++) {
                            if (list.get(position).getId().equals(ac.list_check.get(i).id)){
                                ac.list_check.get(i).check = false;
                            }
                        }
                        Log.e("TAG", "onItemClick: 取消");
                        ac.setUnSelect();
                        if (groupId!= -2){
                            ac.setFirstPageFalse();
                        }

                    }else {  //选中
                        // Select path: only entries with cache 0 become checked. Tapping an item
                        // whose cache is not 0 changes no flag.
                        for (int i = 0; i < ac.list_check.size(); i++) {
                            if (list.get(position).getId().equals(ac.list_check.get(i).id)){
                                if (ac.list_check.get(i).cache == 0){
                                    ac.list_check.get(i).check = true;
                                }
                            }
                        }
                        Log.e("TAG", "onItemClick: 选中");
                        // The page counts as fully selected only if isCheckAll holds after the
                        // change. Only then are isSelect and the activity's select state updated,
                        // and for the -2 tab also setAllSelectTrue.
                        if (isCheckAll()) {
                            isSelect=true;
                            ac.setSelect();
                            if (groupId== -2){
                                ac.setAllSelectTrue();
                            }
                        }

                    }

                // Totals are rebuilt over all of list_check, including other tabs. For example,
                // two checked entries of size 100 and 250 give totalSize 350 and totalCount 2.
                ac.totalSize = 0 ;
                ac.totalCount = 0 ;
                for (int i = 0; i < ac.list_check.size(); i++) {
                    if (ac.list_check.get(i).check){
                        ac.totalSize += ac.list_check.get(i).size ;
                        ac.totalCount++;
                    }
                }

                ac.setTotalSize();

                // Only the tapped row is rebound; the other rows keep their icons until their next
                // bind.
                adapter.notifyItemChanged(position);
            }
        });

    }

    public void checkAll() {
        /**
         * 全选中
         * */

        ac.totalSize = 0 ;
        ac.totalCount = 0 ;
        // If list_check or list is null, the totals stay reset to zero and setTotalSize is not
        // called.
        if (ac.list_check != null && list != null){
            for (int i = 0; i < ac.list_check.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getId().equals(ac.list_check.get(i).id)){
                        if (ac.list_check.get(i).cache == 0){
                            ac.list_check.get(i).check = true;
                        }
                    }
                }
                // This test comes after the inner loop, so an entry checked just now is counted.
                // Checked entries of other tabs are also counted.
                if (ac.list_check.get(i).check){
                    ac.totalSize += ac.list_check.get(i).size ;
                    ac.totalCount++;
                }
            }

            ac.setTotalSize();
            adapter.notifyDataSetChanged();
            isSelect = true;
        }
    }

    /**
     * Clears check only for entries whose id appears on this page. Checked entries of other tabs
     * keep their flags and stay in the totals.
     */
    public void unCheckAll() {
        /**
         * 全取消
         * */

        ac.totalSize = 0 ;
        ac.totalCount = 0 ;
        if (ac.list_check != null && list != null){
            for (int i = 0; i < ac.list_check.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getId().equals(ac.list_check.get(i).id)){
                        ac.list_check.get(i).check = false;
                    }
                }
                if (ac.list_check.get(i).check){
                    ac.totalSize += ac.list_check.get(i).size ;
                    ac.totalCount++;
                }
            }
            ac.setTotalSize();
            adapter.notifyDataSetChanged();
            isSelect = false;
        }


    }

    /**
     * Returns false as soon as an entry on this page is unchecked but still cachable (cache 0).
     * Otherwise it returns true only if at least one entry on the page is checked. Example:
     * {checked} plus {cache 1, unchecked} gives true, while a page whose entries all have nonzero
     * cache and none checked gives false.
     */
    public boolean isCheckAll() {
        /**
         * 判断全是否全选中
         * */
        boolean is = false;
        if (ac.list_check != null){
            for (int i = 0; i < ac.list_check.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getId().equals(ac.list_check.get(i).id)){
                        if (!ac.list_check.get(i).check && ac.list_check.get(i).cache == 0){
                            return false;
                        }
                        if (ac.list_check.get(i).check){
                            is = true;
                        }
                    }
                }
            }
        }
        return is;
    }

    /**
     * After rebinding all rows, isAll stays true only if every list_check entry matching this page
     * is checked. Here an unchecked entry with nonzero cache also counts. A page with no matching
     * entries keeps isAll true and still calls setSelectPageTrue. isSelect is never set to true
     * here.
     */
    public void setNotifyDataSetChanged(){
        adapter.notifyDataSetChanged();
        boolean isAll = true;
        for (int i = 0; i < ac.list_check.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getId().equals(ac.list_check.get(i).id)){
                    if (!ac.list_check.get(i).check){
                        isAll = false;
                        isSelect = false;
                    }
                }
            }
        }
        if (isAll){
            ac.setSelectPageTrue(ac.index);
        }
    }


    /**
     * True when at least one entry on this page has cache 0, that is, when something is left to
     * select.
     */
    public boolean canSelect() {
        /**
         * 判断当前页是否还有未缓存的视频课程;
         * 有则返回true;
         * */
        boolean is = false;
        for (int i = 0; i < ac.list_check.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getId().equals(ac.list_check.get(i).id)){
                    if (ac.list_check.get(i).cache == 0){
                        is = true;
                    }
                }
            }
        }
        return is;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a VodCacheActivity.
        ac = (VodCacheActivity) context;
    }

}
