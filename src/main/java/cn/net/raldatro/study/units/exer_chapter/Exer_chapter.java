/*
 * Describes the chapter-exercise unit to the base unit framework: its key, its server-built
 * asynchronous construction, its animated opening and ExerChapterActivity as the page to open.
 * Being Parcelable, it can be written to and read back from a Parcel.
 */
package cn.net.raldatro.study.units.exer_chapter;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.raldatro.study.pdu.utils.BaseUnit;
import cn.net.raldatro.study.units.exer_chapter.page.ExerChapterActivity;

/**
 * 章节练习单元（"exer_chapter"，首页章节块打开）：单元数据由服务器构造，主界面 ExerChapterActivity。
 */
public class Exer_chapter extends BaseUnit implements Parcelable {

    public Exer_chapter() {
        super();
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async"; // Sync 同步，Async 异步
        unitKey = "exer_chapter";
    }

    @Override
    public Class<?> getMainPage() {
        return ExerChapterActivity.class;
    }

    /**
     * Restores all state through BaseUnit's Parcel constructor; this class adds no fields of its
     * own.
     */
    protected Exer_chapter(Parcel in) {
        super(in);
    }

    public static final Creator<Exer_chapter> CREATOR = new Creator<Exer_chapter>() {
        @Override
        public Exer_chapter createFromParcel(Parcel in) {
            return new Exer_chapter(in);
        }

        @Override
        public Exer_chapter[] newArray(int size) {
            return new Exer_chapter[size];
        }
    };
}
