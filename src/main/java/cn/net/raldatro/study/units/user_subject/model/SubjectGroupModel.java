/*
 * Holds a list of subject groups, each with a key, a name and a mutable selection flag.
 */
package cn.net.raldatro.study.units.user_subject.model;

import java.util.List;

public class SubjectGroupModel {


    public List<SubjectgroupBean> subjectgroup;

    public static class SubjectgroupBean{
        public String key;
        public String name;
        public boolean isSelected;
    }

}
