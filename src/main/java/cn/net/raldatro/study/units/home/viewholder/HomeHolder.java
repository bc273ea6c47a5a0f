/*
 * Maps each blockID string to a view type and builds the matching RecyclerView.ViewHolder, whose
 * fields the block classes' setUI methods then fill. Titled blocks share BlockViewHolder: it
 * inflates the common frame and puts a typed content view into fl_content, and setHeader binds its
 * title bar. Banner, menu and line holders instead wrap their root view in a FrameLayout, so
 * hiding the inner view collapses the item. Grid and list content measures at full height so it
 * can sit inside the scrolling home list.
 */
package cn.net.raldatro.study.units.home.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.utils.DensityUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.widgets.DashboardView;
import cn.net.raldatro.study.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import com.zhouwei.mzbanner.MZBannerView;

import java.util.Arrays;
import java.util.List;

/**
 * 首页各块的 ViewHolder。c.other.block_list 中每项的 blockID 决定块的类型（getType），
 * getViewHolder 建出该块的视图。带标题栏的块（题库、课程、商城、错题、专题、资讯、章节练习）
 * 共用 item_home_block：ll_view 中有标题、右侧按钮 tv_all 和放内容的 fl_content。
 * 块隐藏时隐藏的是 ll_view（或 banner、线条），外层视图的高度随之为 0。
 */
public class HomeHolder {

    /** blockID，下标即 viewType；未知的 blockID 为 -1，显示为空 */
    private static final List<String> BLOCKS = Arrays.asList("advertis", "menu", "process", "question_set",
            "course", "store", "wrongs", "special", "news", "exer_chapter", "line");

    /**
     * Builds every view in getViewHolder; parent is used only as the inflation parent for the
     * titled blocks.
     */
    private final Context context;

    public HomeHolder(Context context) {
        this.context = context;
    }

    /**
     * indexOf gives the list position: "store" gives 5 and "line" 10. An unknown or null id gives
     * -1, which falls to getViewHolder's default case.
     */
    public int getType(String blockID) {
        return BLOCKS.indexOf(blockID);
    }

    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The case numbers must match the order of BLOCKS; putting a new id anywhere but at the
        // end shifts every later type.
        switch (viewType) {
            case 0:
                return new AdvertisViewHolder(new MZBannerView(context));
            case 1:
                // The menu's layout and list are built in code; the holder adds the RecyclerView
                // into the LinearLayout.
                return new MenuViewHolder(new LinearLayout(context), new RecyclerView(context));
            case 2:
                // The process block is the only one that uses its own layout instead of
                // item_home_block.
                return new ProcessViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_process, parent, false));
            case 3:
                // Three columns of question-set covers.
                return new QuestionSetViewHolder(parent, grid(3));
            case 4:
                return new CourseViewHolder(parent, new RecyclerView(context));
            case 5:
                return new StoreViewHolder(parent, new RecyclerView(context));
            case 6:
                // The wrongs and chapter-exercise blocks show a single TextView as their content.
                return new WrongsViewHolder(parent, new TextView(context));
            case 7:
                return new SpecialViewHolder(parent, list());
            case 8:
                // The special and news blocks both use the full-height list.
                return new NewsViewHolder(parent, list());
            case 9:
                return new ExerViewHolder(parent, new TextView(context));
            case 10:
                View line = new View(context);
                line.setBackgroundColor(Style.gray6);
                // 8dp, converted to pixels, becomes the fixed height of the line inside its
                // wrapper.
                return new LineViewHolder(line, DensityUtil.dp2px(context, 8));
            default:
                // An empty plain View; the anonymous subclass is needed because
                // RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(new View(context)) {
                };
        }
    }

    /** 网格与列表在可滚动的首页里按全部内容的高度显示 */
    private GridView grid(int columns) {
        GridView grid = new GridView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // AT_MOST with Integer.MAX_VALUE >> 2 lets the grid measure every row, so it is as
                // tall as its content and does not scroll by itself inside the home list. The
                // shift keeps the size within the bits a MeasureSpec leaves for size, since its
                // top two bits hold the mode.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        grid.setNumColumns(columns);
        return grid;
    }

    private ListView list() {
        return new ListView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The same full-height measure as grid, applied to list content.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
    }

    /** view 放在一个随它高度变化的外层视图里 */
    private static View wrap(View view, int height) {
        FrameLayout frame = new FrameLayout(view.getContext());
        // The frame is the item view added straight to the RecyclerView, so it needs
        // RecyclerView.LayoutParams. WRAP_CONTENT lets it shrink to zero when the inner view is
        // gone.
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The given height applies only to the inner view, for example the fixed height of the
        // line.
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return frame;
    }

    public static class AdvertisViewHolder extends RecyclerView.ViewHolder {
        /**
         * Adavertis keeps this view in a static field and compares it on the next bind to decide
         * whether to rebuild.
         */
        public MZBannerView banner;

        AdvertisViewHolder(MZBannerView banner) {
            super(wrap(banner, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.banner = banner;
        }
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public RecyclerView recyclerView;

        /**
         * llView is the wrapped child, so hiding it collapses the whole item.
         */
        MenuViewHolder(LinearLayout llView, RecyclerView recyclerView) {
            super(wrap(llView, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.llView = llView;
            this.recyclerView = recyclerView;
            llView.setBackgroundColor(Style.white1);
            llView.addView(recyclerView);
        }
    }

    public static class ProcessViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCourse;
        public TextView tvTitle;
        public TextView tvDescription;
        public ImageView ivReplace;
        public View llReplace;
        public DashboardView dashView;
        public GridView gridView;
        public StateButton btnStart;

        /**
         * Looks up every view once from item_home_process. The three TextView ids must exist in
         * that layout, or the setTextColor calls below fail.
         */
        ProcessViewHolder(View itemView) {
            super(itemView);
            tvCourse = itemView.findViewById(R.id.tv_course);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            ivReplace = itemView.findViewById(R.id.iv_replace);
            llReplace = itemView.findViewById(R.id.ll_replace);
            dashView = itemView.findViewById(R.id.dash_view);
            gridView = itemView.findViewById(R.id.grid_view);
            btnStart = itemView.findViewById(R.id.btn_start);
            tvCourse.setTextColor(Style.black1);
            tvTitle.setTextColor(Style.black1);
            tvDescription.setTextColor(Style.gray2);
        }
    }

    /** 带标题栏的块，content 为放在标题栏下的内容 */
    public static class BlockViewHolder<V extends View> extends RecyclerView.ViewHolder {
        public View llView;
        public TextView tvTitle;
        public TextView tvAll;
        public V content;

        BlockViewHolder(ViewGroup parent, V content) {
            // Inflated against parent for its layout params but not attached, because RecyclerView
            // attaches item views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_block, parent, false));
            llView = itemView.findViewById(R.id.ll_view);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAll = itemView.findViewById(R.id.tv_all);
            // Colours come from Style once, when the holder is built, not on each bind.
            tvTitle.setTextColor(Style.black1);
            tvAll.setTextColor(Style.themeA1);
            // Subclasses that keep their own typed field for the content point at this same view.
            this.content = content;
            ((ViewGroup) itemView.findViewById(R.id.fl_content)).addView(content);
        }

        /** 标题栏：config 的 title，右侧按钮 btn.label，点击运行 btn.cmd_click */
        public void setHeader(final Context context, JSONObject config) {
            // Every value is reset on each call, so a reused holder takes the new config's title,
            // label and click.
            tvTitle.setText(JsonUtil.getJsonData(config, "title"));
            tvAll.setText(JsonUtil.getJsonData(config, "btn.label"));
            // Read now and captured by the listener, so a click uses this call's config; each call
            // replaces the previous listener.
            final String cmdType = JsonUtil.getJsonData(config, "btn.cmd_click.cmdType");
            final String param = JsonUtil.getJsonData(config, "btn.cmd_click.param");
            tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pdu.cmd.run(context, cmdType, param);
                }
            });
        }
    }

    public static class QuestionSetViewHolder extends BlockViewHolder<GridView> {
        /**
         * Same view as content, kept under a grid-typed name.
         */
        public GridView gridView;

        QuestionSetViewHolder(ViewGroup parent, GridView gridView) {
            super(parent, gridView);
            this.gridView = gridView;
        }
    }

    public static class NewsViewHolder extends BlockViewHolder<ListView> {
        /**
         * Same view as content, kept under a list-typed name.
         */
        public ListView listView;

        NewsViewHolder(ViewGroup parent, ListView listView) {
            super(parent, listView);
            this.listView = listView;
        }
    }

    /**
     * Course.show takes a BlockViewHolder<RecyclerView>, so this holder and StoreViewHolder can
     * both go through it.
     */
    public static class CourseViewHolder extends BlockViewHolder<RecyclerView> {
        CourseViewHolder(ViewGroup parent, RecyclerView recyclerView) {
            super(parent, recyclerView);
        }
    }

    public static class StoreViewHolder extends BlockViewHolder<RecyclerView> {
        StoreViewHolder(ViewGroup parent, RecyclerView recyclerView) {
            super(parent, recyclerView);
        }
    }

    public static class SpecialViewHolder extends BlockViewHolder<ListView> {
        SpecialViewHolder(ViewGroup parent, ListView listView) {
            super(parent, listView);
        }
    }

    public static class WrongsViewHolder extends BlockViewHolder<TextView> {
        WrongsViewHolder(ViewGroup parent, TextView text) {
            super(parent, text);
        }
    }

    public static class ExerViewHolder extends BlockViewHolder<TextView> {
        ExerViewHolder(ViewGroup parent, TextView text) {
            super(parent, text);
        }
    }

    public static class LineViewHolder extends RecyclerView.ViewHolder {
        public View line;

        /**
         * line is the inner view that Line shows or hides; the wrapper keeps its fixed height.
         */
        LineViewHolder(View line, int height) {
            super(wrap(line, height));
            this.line = line;
        }
    }
}
