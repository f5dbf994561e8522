/*
 * Declares an empty interface with no members in the complaint management package.
 */
package com.mivaro.fds.module.complaintmanage;

public interface ComplaintConstant$SysStatusType {
}
