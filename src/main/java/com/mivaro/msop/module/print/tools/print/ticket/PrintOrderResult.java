/*
 * Serializable result with a flag string, an error message and one PrintTicketParam, each read and
 * written through plain accessors without checks.
 */
package com.mivaro.msop.module.print.tools.print.ticket;

import java.io.Serializable;

public class PrintOrderResult implements Serializable {
    private String returnFlag;
    private String errorMsg;
    /**
     * Held by reference and null until set; the getter returns that same object.
     */
    private PrintTicketParam ticketParam;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public PrintTicketParam getTicketParam() {
        return ticketParam;
    }

    public void setTicketParam(PrintTicketParam ticketParam) {
        this.ticketParam = ticketParam;
    }
}
