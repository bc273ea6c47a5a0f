/*
 * Immutable carrier of one string, set at construction and read back with getMessage.
 */
package cn.net.raldatro.study.units.exer_chapter.model;

/**
 * 解锁事件：分享完成后发出，内容为被分享（待解锁）项的编号
 */
public class BlockEvent {

    private final String message;

    public BlockEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
