package cn.net.raldatro.study.units.user_center.model;

/**
 * 个人资料页、设置页 btnlist 中的一行：{type, label, cmd_click:{cmdType, param}}；
 * isEnd 标记组内最后一行
 */
public class UserCenterBtnBean {
    public String type;
    public String label;
    public boolean isEnd;
    public CmdClick cmd_click;

    public static class CmdClick {
        public String cmdType;
        public Object param;
    }
}
