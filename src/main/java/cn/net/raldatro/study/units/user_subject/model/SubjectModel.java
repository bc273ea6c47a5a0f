/*
 * Holds the subject list as a single public field.
 */
package cn.net.raldatro.study.units.user_subject.model;

import cn.net.raldatro.study.model.SubjectBean;

import java.util.List;

public class SubjectModel {


    public List<SubjectBean> subject;

}
