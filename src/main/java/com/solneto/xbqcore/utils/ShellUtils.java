/*
 * Starts a sh or su process, writes the command and then exit to its stdin, and collects stdout,
 * stderr and the exit code. Stderr is drained on another thread while stdout is read on the
 * calling thread, so neither pipe can fill up and block the process.
 */
package com.solneto.xbqcore.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

/**
 * 执行shell命令（isRoot时用su，否则用sh）
 */
public class ShellUtils {

    public static CommandResult execCommand(String command, boolean isRoot) {
        try {
            Process process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            // Reading stderr starts before any input is written.
            CompletableFuture<String> error = CompletableFuture.supplyAsync(() -> read(process.getErrorStream()));
            try (OutputStream os = process.getOutputStream()) {
                // Closing stdin after "exit" lets the shell end, which ends stdout so the read
                // below and waitFor can return.
                os.write((command + "\nexit\n").getBytes(StandardCharsets.UTF_8));
            }
            String success = read(process.getInputStream());
            int result = process.waitFor();
            return new CommandResult(result, success, error.get());
        } catch (Exception e) {
            LogUtils.e(e);
            // Any failure, including one from error.get, yields result -1, empty output and the
            // exception message.
            return new CommandResult(-1, "", String.valueOf(e.getMessage()));
        }
    }

    private static String read(InputStream in) {
        try (InputStream is = in) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A read failure is reported as "".
            return "";
        }
    }

    /**
     * Holds the exit code and the captured stdout and stderr text.
     */
    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
