/*
 * Lists three link states as plain constants with no attached codes or methods.
 */
package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.SDKInterface;

public enum ConnectityStateEnum implements SDKInterface {
    UP,				// 已经连接到物理链路层
    UP_WITH_LINKED,	// 已经连接到物理链路层，并且已经链接到用户指向的地址（IP和MASK）
    DOWN			// 断开物理链路层连接
}
