/*
 * Holds unrelated, stateless helpers. Eight methods read the wall clock and print whether it went
 * back, stayed put or advanced, and two return the current time as a new Date. Three static
 * methods print a greeting, three always throw a wrapped failure, and four spin an empty ten-step
 * loop. No fields are shared, so the methods can be called in any order and any number of times.
 */
package com.raldatro.junk.ui.placeholder;

import java.util.Date;

public class JunkClockWatcher {
    /**
     * Each branch test makes its own currentTimeMillis call, so the equality test compares a newer
     * reading than the one tested first. With time0 = 1000, a first re-read of 1000 and a second
     * of 1001, neither the back nor the equal message prints, and the method reports forward
     * movement.
     */
    void checkClockOrder() {
        long time0 = System.currentTimeMillis();
        // currentTimeMillis follows the system wall clock, which can be set back, so this branch
        // can be reached.
        if (System.currentTimeMillis() < time0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void checkClockDrift() {
        long time0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < time0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void checkTimeFlow() {
        long time0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < time0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void verifyClockOrder() {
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
     * The checked exception is caught at once and rethrown inside a RuntimeException. Callers get
     * an unchecked exception whose getCause() message is "Failed" and need no throws clause.
     */
    void failWithWrapped() {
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
    void inspectClock() {
        long time0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < time0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void monitorClockDrift() {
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
     * Returns a fresh Date holding the time of the call, so two calls give separate objects.
     */
    Date createDateToken() {
        return new Date();
    }
    Date createDateMarker() {
        return new Date();
    }
    /**
     * The args array is ignored, and because the method is not named main it cannot serve as a
     * program entry point.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }
    public static void showHello(String[] args) {
        System.out.println("Hello");
    }
    void throwWrapped() {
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
    /**
     * The same three-way check: time0 = 5000 with re-reads of 5000 and 5000 prints the still
     * message, while a first re-read of 4990 prints the backward one.
     */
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
     * The loop body is empty, so the method only counts i from 0 to 9 and has no effect.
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
