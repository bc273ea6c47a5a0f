package cn.net.raldatro.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.widget.Paste;
import cn.net.raldatro.study.pdu.widget.Share;

/**
 * 底部分享框（openWidget "share_page"）：分享给好友（系统分享）、复制链接、取消。
 */
public class BottomShareDialog extends Dialog {

    private Context context;
    private String title;
    private String description;
    private String imgUrl;
    private String shareUrl;
    private String no;

    public BottomShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * 分享内容
     */
    public void setDes(String title, String description, String imgUrl, String shareUrl) {
        this.title = title;
        this.description = description;
        this.imgUrl = imgUrl;
        this.shareUrl = shareUrl;
    }

    /** 被分享（待解锁）项的编号：分享给好友后解锁 */
    public void setNo(String no) {
        this.no = no;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_share);

        TextView tvTitle = (TextView) findViewById(R.id.tv_share_title);
        TextView tvDes = (TextView) findViewById(R.id.tv_share_des);
        tvTitle.setText(TextUtils.isEmpty(title) ? "分享" : title);
        if (TextUtils.isEmpty(description)) {
            tvDes.setVisibility(View.GONE);
        } else {
            tvDes.setText(description);
        }

        findViewById(R.id.tv_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (context instanceof Activity) {
                    Share share = new Share((Activity) context);
                    share.setNo(no);
                    share.open(0, title, description, imgUrl, shareUrl);
                }
            }
        });
        findViewById(R.id.tv_share_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (context instanceof Activity) {
                    new Paste((Activity) context).open(shareUrl);
                }
            }
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
