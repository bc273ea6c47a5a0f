/*
 * Holds a list of extension fields, each with a key, a display name, an order, a subtitle and a
 * list of options.
 */
package cn.net.raldatro.study.units.user_subject.model;

import java.util.List;

public class SubjectExtendModel {

    public List<SubjectExtendBean> subject_extend;

    public static class SubjectExtendBean{

        public String fieldkey;
        public String fieldname;
        public int fieldorder;
        public String subTitle;
        public List<OptionsBean> options;

        /**
         * Each option has a key, a label, a mutable selection flag and an int parentPosition.
         */
        public static class OptionsBean{
            public String key;
            public String label;
            public boolean isSelected;
            public int parentPosition;
        }
    }

}
