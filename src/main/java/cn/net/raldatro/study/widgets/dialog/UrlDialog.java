package cn.net.raldatro.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.utils.Style;

/**
 * 用户隐私协议对话框（首次启动时由 LaunchActivity 打开）。
 * It shows the summary with a 《用户隐私协议》 link that opens the full agreement in place.
 * The positive button (同意) dismisses and calls listener.onClick(dialog, true); the negative
 * button (退出) dismisses without calling the listener and finishes the owning activity, which
 * closes the app on first start. Back key and outside taps are disabled.
 */
public class UrlDialog extends Dialog {

    private OnCloseListener listener;
    private Context context;
    private String title;
    private String positiveStr;
    private String negativeStr;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView submitTxt;
    private TextView cancelTxt;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public UrlDialog(Context context, int theme, OnCloseListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.setting_anim);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_url);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);

        if (title != null) {
            tvTitle.setText(title);
        }
        if (positiveStr != null) {
            submitTxt.setText(positiveStr);
        }
        if (negativeStr != null) {
            cancelTxt.setText(negativeStr);
        }
        submitTxt.setTextColor(Style.themeA1);
        showSummary();

        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first: the listener may finish the activity that owns the window.
                dismiss();
                if (listener != null) {
                    listener.onClick(UrlDialog.this, true);
                }
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不同意则退出：不回调 listener，关闭所在界面
                dismiss();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * 协议摘要，其中《用户隐私协议》可点击查看全文
     */
    private void showSummary() {
        String summary = context.getString(R.string.privacy_summary);
        String link = context.getString(R.string.privacy_link);
        SpannableString text = new SpannableString(summary);
        int start = summary.indexOf(link);
        if (start >= 0) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showFull();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Style.themeA1);
                    ds.setUnderlineText(false);
                }
            }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(text);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showFull() {
        tvContent.setMovementMethod(null);
        tvContent.setText(context.getString(R.string.privacy_full));
        View scroll = findViewById(R.id.sv_content);
        if (scroll != null) {
            scroll.scrollTo(0, 0);
        }
    }

    /**
     * 标题（显示在 tv_title，不是窗口标题）
     */
    public UrlDialog setTitle(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        return this;
    }

    public UrlDialog setPositiveButton(String positiveStr) {
        this.positiveStr = positiveStr;
        if (submitTxt != null) {
            submitTxt.setText(positiveStr);
        }
        return this;
    }

    public UrlDialog setNegativeButton(String negativeStr) {
        this.negativeStr = negativeStr;
        if (cancelTxt != null) {
            cancelTxt.setText(negativeStr);
        }
        return this;
    }
}
