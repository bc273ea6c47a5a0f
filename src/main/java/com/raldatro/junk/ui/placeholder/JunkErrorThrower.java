/*
 * Bundles stateless helpers that share no fields. Four clock checks print how a later reading
 * relates to an earlier one, and four methods always throw a RuntimeException wrapping a checked
 * Exception. Seven methods return a new Date for the current time, one static method prints a
 * greeting, and four run empty loops.
 */
package com.raldatro.junk.ui.placeholder;

import java.util.Date;

public class JunkErrorThrower {
    /**
     * The three outcomes depend on separate reads: back if the first re-read is below time0, still
     * only if the second re-read equals it, otherwise forward. A tick between the two re-reads
     * therefore also gives forward.
     */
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
    /**
     * The try block can only end in the throw, so the method never returns normally; wrapping the
     * checked Exception avoids a throws clause.
     */
    void failWithWrapped() {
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
    /**
     * Prints a fixed line and never reads args.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }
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
    Date createDate() {
        return new Date();
    }
    void forceFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    Date createDateValue() {
        return new Date();
    }
    Date createDateLabel() {
        return new Date();
    }
    Date createDateTag() {
        return new Date();
    }
    Date createDateSnapshot() {
        return new Date();
    }
    /**
     * Builds a new Date for the current moment on each call; no existing Date is involved.
     */
    Date createDateCopy() {
        return new Date();
    }
    Date createTimestamp() {
        return new Date();
    }
    void checkTimeOrder() {
        long time0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < time0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Example: time0 = 700 with re-reads of 700 and 700 prints the still message; re-reads of 700
     * and 701 print the forward message.
     */
    void detectTimeShift() {
        long time0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < time0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void triggerFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * An empty-bodied loop of ten steps with no effect.
     */
    void spinEmptyLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
    void runEmptyLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
    void idleLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
    void pauseLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
}
