/*
 * Offers stateless helpers that share no fields. Five return a new Date for the current time, four
 * static methods print "Hello", and four always throw a RuntimeException wrapping a checked
 * Exception. Four compare clock readings and print the direction, and three run empty loops.
 */
package com.raldatro.junk.ui.placeholder;

import java.util.Date;

public class JunkLoopRunner {
    /**
     * Each call builds a separate Date, so a caller may change the result without affecting later
     * calls.
     */
    Date createDate() {
        return new Date();
    }
    Date createDateValue() {
        return new Date();
    }
    /**
     * args is ignored; the output is always the same fixed line.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }
    Date createDateStamp() {
        return new Date();
    }
    /**
     * A caller catching RuntimeException can reach the original checked Exception, message
     * "Failed", through getCause().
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
     * currentTimeMillis is read once into time0 and again inside each test, so the outcome
     * compares time0 with different later readings.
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
     * Example: with time0 = 3000, a re-read of 2999 prints the backward message because the wall
     * clock was set back; re-reads of 3000 and 3000 print the still message.
     */
    void checkClockTick() {
        long time0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < time0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public static void showHello(String[] args) {
        System.out.println("Hello");
    }
    void forceFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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
    void triggerFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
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
    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }
    Date createDateSnapshot() {
        return new Date();
    }
    Date createDateRecord() {
        return new Date();
    }
    /**
     * An empty ten-step loop that neither waits nor reads anything.
     */
    void pollLoop() {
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
}
