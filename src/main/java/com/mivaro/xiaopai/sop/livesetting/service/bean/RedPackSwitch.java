package com.mivaro.xiaopai.sop.livesetting.service.bean;

import java.io.Serializable;

/**
 * Reply of the red-pack switch query (getValue), handed on as parsed.
 */
public class RedPackSwitch implements Serializable {
}
