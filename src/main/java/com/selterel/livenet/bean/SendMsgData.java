/*
 * Holds a status code, display and plain messages, validity and error codes, block state, and a
 * nested Msg with its User, Setting and TaskMedal list. The types only store values; no method
 * validates or links fields. Msg, User, Setting and TaskMedal are inner rather than static
 * classes, so each instance keeps a reference to an enclosing SendMsgData and can only be created
 * through one.
 */
package com.selterel.livenet.bean;

import java.io.Serializable;
import java.util.List;

public class SendMsgData implements Serializable {

    private int code;

    private String displayMessage;
    /**
     * Field and type share the name Msg; Java still resolves the declared type to the inner class.
     */
    private Msg Msg;
    /**
     * The int Block and the boolean IsBlock are separate fields; setBlock(int) writes Block while
     * setBlock(boolean) writes IsBlock.
     */
    private int Block;
    private int IsValid;
    private int ErrCode;
    private String message;

    /**
     * Read by both getIsBlock and isBlock, and written by setIsBlock and setBlock(boolean).
     */
    private boolean IsBlock;
    /**
     * A String, not a number or flag; nothing here interprets it.
     */
    private String RemoveBlock;

    public void setBlock(int block) {
        Block = block;
    }

    public boolean getIsBlock() {
        return IsBlock;
    }

    public void setIsBlock(boolean isBlock) {
        IsBlock = isBlock;
    }


    public String getRemoveBlock() {
        return RemoveBlock;
    }

    public void setRemoveBlock(String removeBlock) {
        RemoveBlock = removeBlock;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setMsg(Msg Msg) {
        this.Msg = Msg;
    }

    /**
     * This overload sets IsBlock, not the int Block field.
     */
    public void setBlock(boolean Block) {
        this.IsBlock = Block;
    }

    public void setIsValid(int isValid) {
        this.IsValid = isValid;
    }

    public void setErrCode(int ErrCode) {
        this.ErrCode = ErrCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public Msg getMsg() {
        return Msg;
    }

    /**
     * Returns the int field, independent of isBlock().
     */
    public int getBlock() {
        return Block;
    }

    /**
     * Returns the same value as getIsBlock.
     */
    public boolean isBlock() {
        return IsBlock;
    }

    public int getIsValid() {
        return IsValid;
    }

    public int getErrCode() {
        return ErrCode;
    }

    public String getMessage() {
        return message;
    }


    /**
     * Inner class: constructing one needs an enclosing SendMsgData instance.
     */
    public class User implements Serializable {

        private long uid;
        private String username;
        /**
         * newGrade and grade are separate values; neither setter touches the other.
         */
        private int newGrade;
        private int grade;
        private String avatar;

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public int getNewGrade() {
            return newGrade;
        }

        public int getGrade() {
            return grade;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * Wraps a single int style.
     */
    public class Setting implements Serializable {
        private int style;

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }


    /**
     * Times are held as longs; no unit conversion happens here.
     */
    public class TaskMedal implements Serializable {

        private int medalId;
        private long wearedTime;
        private long expriationDate;
        /**
         * An int, not a boolean; its values are not interpreted here.
         */
        private int isShow;

        public void setMedalId(int medalId) {
            this.medalId = medalId;
        }

        public void setWearedTime(long wearedTime) {
            this.wearedTime = wearedTime;
        }

        public void setExpriationDate(long expriationDate) {
            this.expriationDate = expriationDate;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getMedalId() {
            return medalId;
        }

        public long getWearedTime() {
            return wearedTime;
        }

        public long getExpriationDate() {
            return expriationDate;
        }

        public int getIsShow() {
            return isShow;
        }
    }

    /**
     * Its list and nested objects are stored by reference, so the getters return the same objects
     * that were set.
     */
    public class Msg implements Serializable {
        private User user;
        private String content;
        private String time;
        private int nobleLevel;
        private List<TaskMedal> taskMedal;
        private Setting setting;
        private int guardType;
        /**
         * A long, while RoomDomain beside it is a String.
         */
        private long RoomId;
        private int via;
        private String RoomDomain;
        private boolean isYearGuard;
        private boolean isTheFirstTime;


        public void setUser(User user) {
            this.user = user;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTime(String time) {
            this.time = time;
        }


        public void setNobleLevel(int nobleLevel) {
            this.nobleLevel = nobleLevel;
        }


        public void setTaskMedal(List<TaskMedal> taskMedal) {
            this.taskMedal = taskMedal;
        }

        public void setSetting(Setting setting) {
            this.setting = setting;
        }

        public void setGuardType(int guardType) {
            this.guardType = guardType;
        }

        public void setRoomId(long RoomId) {
            this.RoomId = RoomId;
        }

        public void setVia(int via) {
            this.via = via;
        }

        public void setRoomDomain(String RoomDomain) {
            this.RoomDomain = RoomDomain;
        }

        /**
         * setYearGuard and setTheFirstTime pair with isYearGuard and isTheFirstTime.
         */
        public void setYearGuard(boolean isYearGuard) {
            this.isYearGuard = isYearGuard;
        }

        public void setTheFirstTime(boolean isTheFirstTime) {
            this.isTheFirstTime = isTheFirstTime;
        }

        public User getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public int getNobleLevel() {
            return nobleLevel;
        }

        public List<TaskMedal> getTaskMedal() {
            return taskMedal;
        }

        public Setting getSetting() {
            return setting;
        }

        public int getGuardType() {
            return guardType;
        }

        public long getRoomId() {
            return RoomId;
        }

        public int getVia() {
            return via;
        }

        public String getRoomDomain() {
            return RoomDomain;
        }

        public boolean isYearGuard() {
            return isYearGuard;
        }

        public boolean isTheFirstTime() {
            return isTheFirstTime;
        }
    }
}
