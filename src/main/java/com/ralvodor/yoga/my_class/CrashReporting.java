/*
 * Sends an exception to the default uncaught-exception handler on the current thread, so whatever
 * handler is installed treats it as an uncaught crash; null is ignored.
 */
package com.ralvodor.yoga.my_class;

public class CrashReporting {

    public static void reportCrash(GenericReportingException exception) {

        if (exception == null) return;

        Thread t = Thread.currentThread();
        Thread.UncaughtExceptionHandler eh = Thread.getDefaultUncaughtExceptionHandler();
        eh.uncaughtException(t, exception);
    }

    public static class GenericReportingException extends java.lang.Exception {
        public GenericReportingException(){
            super();
        }
        public GenericReportingException(String msg){
            super(msg);
        }
    }
}
