/*
 * Drives the home RecyclerView from a JSON array of block entries. Each entry's blockID is turned
 * into a view type by one HomeHolder, which also creates the matching view holder.
 * onBindViewHolder then hands each holder to its block class, together with that block's section
 * of the config set through setKey. The visibility flag that a block's setUI returns is kept in a
 * shared field, and divider rows read it. Call setKey before the first bind, since most blocks
 * read from the config it parses.
 */
package cn.net.raldatro.study.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.net.raldatro.study.units.home.blocks.Adavertis;
import cn.net.raldatro.study.units.home.blocks.Course;
import cn.net.raldatro.study.units.home.blocks.ExerChapter;
import cn.net.raldatro.study.units.home.blocks.Line;
import cn.net.raldatro.study.units.home.blocks.Menu;
import cn.net.raldatro.study.units.home.blocks.News;
import cn.net.raldatro.study.units.home.blocks.QuestionSet;
import cn.net.raldatro.study.units.home.blocks.Special;
import cn.net.raldatro.study.units.home.blocks.Store;
import cn.net.raldatro.study.units.home.blocks.Wrong;
import cn.net.raldatro.study.units.home.viewholder.HomeHolder;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    JSONArray array;
    /**
     * One HomeHolder both maps blockID strings to view types and builds the holders, so
     * getItemViewType and onCreateViewHolder stay in agreement.
     */
    HomeHolder holder;
    JSONObject configObject;
    Menu menuModel;
    String key;
    RecyclerView rv;
    /**
     * Holds the result of whichever block was bound most recently. It starts true and is
     * overwritten only by a block bind that completes.
     */
    boolean visiable = true;

    public HomeAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
        holder = new HomeHolder(context);
        menuModel = new Menu();
    }

    /**
     * Keeps the key passed to the process block and parses result into the config whose blocks_*
     * sections feed the block binders. It also keeps the RecyclerView for divider rows. Until this
     * runs, configObject is null, so the config-based branches throw on the lookup and the
     * exception is only logged.
     */
    public void setKey(String key, String result, RecyclerView rv) {
        this.key = key;
        configObject = JsonUtil.toJSONObject(result);
        this.rv = rv;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Per-entry options. Only the menu branch reads them, and it passes an empty overflow
        // string when the entry has no options.
        JSONObject jsonObject = array.getJSONObject(position).getJSONObject("options");
        // Each branch catches and logs its own exception. A failed bind leaves visiable at the
        // previous block's value, because the assignment never happens.
        if (holder instanceof HomeHolder.AdvertisViewHolder) {
            try {
                // The context is cast to Activity here and in the process branch, so rows of these
                // types need the adapter to have been built with an Activity.
                visiable = Adavertis.setUI((HomeHolder.AdvertisViewHolder) holder,(Activity) context);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.MenuViewHolder) {
            try {
                visiable = menuModel.setUI((HomeHolder.MenuViewHolder) holder, context, jsonObject != null ? jsonObject.getString("overflow") : "");
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.ProcessViewHolder) {
            try {
                visiable = cn.net.raldatro.study.units.home.blocks.Process.setUI((HomeHolder.ProcessViewHolder) holder, (Activity) context,key,configObject.getJSONObject("blocks_process"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.QuestionSetViewHolder) {
            try {
                visiable = QuestionSet.setUI((HomeHolder.QuestionSetViewHolder) holder,context,configObject.getJSONObject("blocks_question_set"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.CourseViewHolder) {
            try {
                visiable = Course.setUI((HomeHolder.CourseViewHolder) holder,context,configObject.getJSONObject("blocks_course"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.StoreViewHolder) {
            try {
                visiable = Store.setUI((HomeHolder.StoreViewHolder) holder,context,configObject.getJSONObject("blocks_store"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.WrongsViewHolder) {
            try {
                visiable = Wrong.setUI((HomeHolder.WrongsViewHolder) holder,context,configObject.getJSONObject("blocks_wrongs"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.SpecialViewHolder) {
            try {
                visiable = Special.setUI((HomeHolder.SpecialViewHolder) holder,context,configObject.getJSONObject("blocks_special"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.NewsViewHolder) {
            try {
                visiable = News.setUI((HomeHolder.NewsViewHolder) holder,context,configObject.getJSONObject("blocks_news"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.ExerViewHolder) {
            try {
                visiable = ExerChapter.setUI((HomeHolder.ExerViewHolder) holder,context,configObject.getJSONObject("blocks_exer_chapter"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.LineViewHolder) {
            // divider visibility follows the block bound before it
            Line.setVisiable((HomeHolder.LineViewHolder) holder, visiable,rv,position,array);

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only the entry's blockID decides the row type; its options are read at bind time.
        String block = array.getJSONObject(position).getString("blockID");
        return holder.getType(block);

    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    OnBannerStartListener startListener;

    public void setOnBannerStartListener(OnBannerStartListener startListener) {
        this.startListener = startListener;
    }

    public interface OnBannerStartListener {
        void OnBannerStart(MZBannerView banner);
    }


}
