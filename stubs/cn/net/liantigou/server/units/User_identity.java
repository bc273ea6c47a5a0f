// Part of the server stand-in (see Server): the identity guide claims coupons as the question-set guide does.
package cn.net.liantigou.server.units;

public class User_identity extends User_question_set {
}
