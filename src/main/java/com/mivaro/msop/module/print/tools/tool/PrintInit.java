/*
 * Keeps one process-wide set of printer objects: a Pos, the BTPrinting link it writes through, and
 * the PrintOperateTool built on both. Call init with a Context before reading the public fields,
 * which stay null until then.
 */
package com.mivaro.msop.module.print.tools.tool;

import android.content.Context;

import com.mivaro.msop.module.print.tools.lvrenyang.io.BTPrinting;
import com.mivaro.msop.module.print.tools.lvrenyang.io.Pos;

public class PrintInit {
    private static final PrintInit instance = new PrintInit();

    public Pos pos;
    public BTPrinting btPrinting;
    public PrintOperateTool operateTool;

    private PrintInit() {
        //防止外部构造函数的调用
    }

    /**
     * Each object is created only while still null, so later calls keep the first Context and the
     * existing connection objects.
     */
    public void init(Context mContext) {
        if (this.pos == null) {
            pos = new Pos();
        }
        if (this.btPrinting == null) {
            btPrinting = new BTPrinting();
        }
        if (this.operateTool == null) {
            operateTool = new PrintOperateTool(mContext, pos, btPrinting);
        }
    }

    public static PrintInit getInstance() {
        return instance;
    }
}
