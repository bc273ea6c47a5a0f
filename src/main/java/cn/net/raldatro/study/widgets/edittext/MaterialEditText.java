package cn.net.raldatro.study.widgets.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 下划线输入框：获得焦点时下划线为主色（primaryColor），否则为下划线颜色（underlineColor）。
 */
public class MaterialEditText extends AppCompatEditText {

    private int primaryColor;
    private int underlineColor;

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        tintUnderline();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        tintUnderline();
    }

    private void tintUnderline() {
        ViewCompat.setBackgroundTintList(this, new ColorStateList(
                new int[][]{{android.R.attr.state_focused}, {}}, new int[]{primaryColor, underlineColor}));
    }
}
