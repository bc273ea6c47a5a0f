/*
 * Mixes stateless helpers with no shared fields. Eight static methods print "Hello" and ignore
 * their arguments, and three methods always throw a wrapped checked exception. Two return the
 * current time as a new Date, three compare clock readings and print the outcome, and four run
 * empty loops.
 */
package com.raldatro.junk.ui.placeholder;

import java.util.Date;

public class JunkGreeter {
    /**
     * Catches its own checked Exception and rethrows it inside a RuntimeException, so every call
     * ends with an unchecked throw whose cause message is "Failed".
     */
    void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    Date createDate() {
        return new Date();
    }
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Reads the clock three times in all. With time0 = 500, a first re-read of 499 prints the
     * backward message, re-reads of 500 then 500 print the still message, and 500 then 501 print
     * the forward message.
     */
    void checkTimeDirection() {
        long time0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < time0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public static void printHello(String[] args) {
        System.out.println("Hello");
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
    /**
     * Prints the same fixed line as every other static printer here; args is unused.
     */
    public static void showWelcome(String[] args) {
        System.out.println("Hello");
    }
    Date createDateValue() {
        return new Date();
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
    public static void showGreeting(String[] args) {
        System.out.println("Hello");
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
    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }
    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }
    public static void logHello(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Runs ten empty iterations and returns.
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
