/*
 * Gathers stateless helpers with no shared fields. Some return the current time as a new Date, and
 * static methods print "Hello" and ignore their arguments. Others always throw a wrapped
 * exception, two compare clock readings and print the result, and the rest are empty ten-step
 * loops.
 */
package com.raldatro.junk.ui.placeholder;

import java.util.Date;

public class JunkDateProvider {
    /**
     * Always throws: the RuntimeException carries the checked Exception "Failed" as its cause.
     */
    void failWithWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Every Date-returning method here builds a new Date set to the moment of the call, down to
     * the millisecond.
     */
    Date createDate() {
        return new Date();
    }
    public static void sayGreeting(String[] args) {
        System.out.println("Hello");
    }
    Date createDateValue() {
        return new Date();
    }
    /**
     * time0 is compared with two later, separate clock reads. A clock that advances between them
     * prints the forward message even if the first re-read matched time0.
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
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }
    public static void showHello(String[] args) {
        System.out.println("Hello");
    }
    Date createDateStamp() {
        return new Date();
    }
    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }
    Date createDateInstance() {
        return new Date();
    }
    void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }
    void forceFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Prints the backward message only if the wall clock was moved back after time0 was taken.
     */
    void checkClockSkew() {
        long time0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < time0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public static void logHello(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Ten iterations with an empty body; nothing is computed or changed.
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
    void waitLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
}
