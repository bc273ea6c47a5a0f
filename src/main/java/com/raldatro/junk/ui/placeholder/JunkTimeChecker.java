/*
 * Holds independent, stateless helpers. Seven return a new Date for the current time, four static
 * methods print "Hello", and four always throw a wrapped exception. Two print how two clock reads
 * compare, and three run empty loops.
 */
package com.raldatro.junk.ui.placeholder;

import java.util.Date;

public class JunkTimeChecker {
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }
    /**
     * The returned Date holds the milliseconds since the epoch at the moment of the call.
     */
    Date createDate() {
        return new Date();
    }
    Date createTimestamp() {
        return new Date();
    }
    /**
     * Wraps the checked Exception so that an unchecked RuntimeException is all callers have to
     * handle.
     */
    void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    Date createDateSnapshot() {
        return new Date();
    }
    /**
     * args is not read; the printed line is fixed.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }
    Date createDateValue() {
        return new Date();
    }
    /**
     * The backward branch fires only when the wall clock is set back between reads. Otherwise the
     * equality test, using another read, decides between still and forward.
     */
    void compareClockTicks() {
        long time0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < time0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    Date createDateStamp() {
        return new Date();
    }
    Date createDateInstance() {
        return new Date();
    }
    void triggerFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void forceFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }
    public static void showHello(String[] args) {
        System.out.println("Hello");
    }
    Date createDateRecord() {
        return new Date();
    }
    void checkClockOrder() {
        long time0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < time0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void spinEmptyLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
    void runEmptyLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
    /**
     * Does no waiting: it loops ten times over an empty body and returns.
     */
    void waitLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
}
