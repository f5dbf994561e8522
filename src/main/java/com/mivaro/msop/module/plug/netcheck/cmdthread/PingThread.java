/*
 * Pings one host through a child shell and streams the result to a Handler. It first sends the
 * network report, then writes the ping command and exit to the shell's stdin. It waits for the
 * shell to finish and posts 1001 or 1002 by exit status. Only then does it read stdout line by
 * line, resending the accumulated text after each line, and finally appends stderr and sends once
 * more.
 */
package com.mivaro.msop.module.plug.netcheck.cmdthread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.msop.module.plug.netcheck.NetCheckActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingThread extends Thread {
    private Context context;
    private Handler handler;
    private String host;

    public PingThread(Context context, Handler handler, String host) {
        this.context = context;
        this.handler = handler;
        this.host = host;
    }

    /**
     * 发送执行结果
     *
     * @param result
     */
    private void sendResult(String result) {
        // Each send carries all text so far, so the receiver replaces its display.
        Message msg = new Message();
        msg.what = 100;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * Wraps the value in single quotes so the shell treats it as one literal argument.
     */
    private static String shellQuote(String value) {
        // The quote is closed, an escaped quote is added and the quote is reopened: a'b becomes
        // 'a'\''b', and a null host becomes 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    @Override
    public void run() {
        StringBuffer pingMsg = new StringBuffer("");
        pingMsg.append(NetCheckActivity.buildNetworkReport(context).toString());
        sendResult(pingMsg.toString());

        InputStreamReader succReader = null;
        InputStreamReader errReader = null;

        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            os = new DataOutputStream(process.getOutputStream());
            // The shell passes the whole host, including spaces or semicolons, to ping as one
            // argument; -c 4 limits ping to four requests.
            String cmd = "/system/bin/ping -c 4 " + shellQuote(host);
            String[] cmds = new String[] { cmd };
            for (String shellCmd : cmds) {
                if (shellCmd != null) {
                    os.write(shellCmd.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            // A bare exit makes the shell end with ping's status, which waitFor then returns.
            os.writeBytes("exit\n");
            os.flush();

            // Success is decided before any output is read, so nothing is shown until the process
            // ends.
            if (process.waitFor() == 0) {
                handler.sendEmptyMessage(1001);
            } else {
                handler.sendEmptyMessage(1002);
            }

            // read
            succReader = new InputStreamReader(process.getInputStream());
            BufferedReader reader = null;
            reader = new BufferedReader(succReader);
            String content = "";
            while ((content = reader.readLine()) != null) {
                pingMsg.append("\r\n");
                pingMsg.append(content);
                sendResult(pingMsg.toString());
                // The 200 ms pause makes the lines appear one after another.
                Thread.sleep(200);
            }

            // error result
            errReader = new InputStreamReader(process.getErrorStream());
            BufferedReader reader2 = null;
            reader2 = new BufferedReader(errReader);
            String content2 = "";
            // stderr lines are collected without pausing and go out in the single final send.
            while ((content2 = reader2.readLine()) != null) {
                pingMsg.append("\r\n");
                pingMsg.append(content2);
            }
            sendResult(pingMsg.toString());

        } catch (IOException e) {
        } catch (InterruptedException e1) {
        } finally {
            try {
                if (succReader != null) {
                    succReader.close();
                }
                if (errReader != null) {
                    errReader.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
            }
            if (process != null) {
                process.destroy();
            }
        }
    }
}
