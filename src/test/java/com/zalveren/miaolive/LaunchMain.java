package com.zalveren.miaolive;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The README's start command: runs {@link LauncherRun} (the launcher under Robolectric against the
 * replacement backend) and exits with its result.
 */
public class LaunchMain {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LauncherRun.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
