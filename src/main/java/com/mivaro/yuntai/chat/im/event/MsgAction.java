package com.mivaro.yuntai.chat.im.event;

/**
 * Key of EventNotifier's listener map; a listener receives only events whose action it registered
 * for. Queueing and 200 ms spacing depend on the event class (ReceiveMsgEvent), not on this value.
 */
public enum MsgAction {

	/** 接收消息-联系人 */
	ACTION_IN_NEW_MSG,

	/** 删除会话 **/
	ACTION_DELETE_CONVERSATION,

	/** 批量接收消息 */
	ACTION_IN_BATCH_NEW_MSG,

	/** 接收PUSH消息 */
	ACTION_IN_NEW_PUSH_MSG,

	/** 发送消息状态变化消息 */
	ACTION_OUT_MSG_STATUS_CHANGED,

	/** 接收排队消息消息 */
	ACTION_IN_QUEUING_MSG,

	/** 图片消息上传进度变化消息 */
	ACTION_OUT_IMAGE_PROGRESS,

	/** 图片消息上传完成消息 */
	ACTION_OUT_IMAGE_UPLOAD_COMPLETE,

	/** 会话创建完成消息 */
	ACTION_IN_CONVERSATION_CREATE,

	/** 会话可用消息 */
	ACTION_CONVERSATION_AVAIABLE,

	/** 评价状态变化消息 */
	ACTION_EVALUATION_STATUS_CHANGED,

	/** 会话关闭消息 **/
	ACTION_IN_CONVERSATION_CLOSE,

	/** 联系人相关操作 */
	ACTION_OUT_OP_CONTACT,

	/** 会话相关操作 */
	ACTION_OUT_OP_SESSION,

	/** 群组相关操作 */
	ACTION_OUT_OP_GROUP,

	/** 会话转移 */
	ACTION_IN_TRANSFER,

	/** 会话转移 发生变化 */
	ACTION_IN_TRANSFER_CHANGED,
	/** 会话转移 提示语句 */
	ACTION_IN_TRANSFER_TOAST,

	/** 跳转会话 */
	ACTION_IN_TRANSFER_JUMP,

	/** 同步联系人 */
	ACTION_IN_SYNC_CONTACT_SUCCESS,

	ACTION_IN_LOCAL_CHAT_INFO,

	/** 修改我的状态 **/
	ACTION_UPDATE_MY_INFO,

	/** 接收已读消息 */
	ACTION_IN_MSG_READ,
	/** 更新已读消息 **/
	ACTION_UPDATE_MSG_READ,

	/** 商品投射消息 */
	ACTION_COMMODITY_PROJECTION_MSG,

	/** 更新身份 **/
	ACTION_UPDATE_STATE,

	/** 轨迹订单投射 **/
	ACTION_TRACK_ORDER_MSG,

	/** 手动下线通知页面 */
	ACTION_MAKE_PC_OFFLINE,

	/** 已读通知 **/
	ACTION_IN_READ_MSG,

	/**
	 * 待发消息 取消通知
	 */
	ACTION_MSG_CANCEL,
	/**
	 * 会话转移提示删除
	 */
	ACTION_IN_TRANSFER_CHANNEL_HINT_DELETE,

	ACTION_GROUP_CONVERSATION_UPDATE,

	ACTION_SENSITIVE,
	/**
	 * update all chat's notification settings when status changed
	 */
	UPDATE_NOTIFY_SETTING,
	/**
	 * notify msg is cancelled by backend
	 */
	ACTION_CANCEL_MESSAGE,
	/**
	 * start group chat
	 **/
	ACTION_GROUP_START,
}
