/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package cn.net.raldatro.study;

public class WBShareActivity {
}
