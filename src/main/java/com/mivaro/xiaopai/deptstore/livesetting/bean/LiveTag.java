package com.mivaro.xiaopai.deptstore.livesetting.bean;

import java.io.Serializable;

/**
 * A promotion tag of a live trailer, as the tag list and a resumed live carry it.
 */
public class LiveTag implements Serializable {
}
