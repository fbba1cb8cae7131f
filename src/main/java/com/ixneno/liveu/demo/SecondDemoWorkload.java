/*
 * Gathers the same kinds of small fixed-behaviour methods: greetings on standard output, clock
 * comparisons, fresh Date objects, wrapped exceptions and empty loops. No fields exist, so calls
 * are independent and their order does not matter. Each named variant has the same body as its
 * base method.
 */
package com.ixneno.liveu.demo;

import java.util.Date;

public class SecondDemoWorkload {

    /**
     * Prints Hello with a line break and ignores args, which may be empty or null.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * millis is read once. The first condition and, if it fails, the second each read the clock
     * again, so the equal branch shows only when that later reading falls in the same millisecond.
     */
    void checkClock() {
        long millis = System.currentTimeMillis();

        if (System.currentTimeMillis() < millis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == millis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloOnce(String[] args) {
        System.out.println("Hello");
    }

    void checkClockAgain() {
        long millis = System.currentTimeMillis();

        if (System.currentTimeMillis() < millis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == millis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayHelloTwice(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Always ends by throwing a RuntimeException whose cause is a checked Exception with message
     * Failed.
     */
    void throwWrappedThrice() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void sayHelloThrice(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockOnce() {
        long millis = System.currentTimeMillis();

        if (System.currentTimeMillis() < millis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == millis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a distinct Date per call, stamped with the current time in milliseconds.
     */
    Date currentDate() {
        return new Date();
    }

    void throwWrappedOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void sayHelloFourth(String[] args) {
        System.out.println("Hello");
    }

    Date currentDateAgain() {
        return new Date();
    }

    void throwWrappedTwice() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs ten empty iterations, i from 0 to 9, and returns with no effect.
     */
    void spin() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void spinAgain() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void spinOnce() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void spinFourth() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void spinThrice() {
        for (int i = 0; i < 10; i++) {

        }
    }
}
